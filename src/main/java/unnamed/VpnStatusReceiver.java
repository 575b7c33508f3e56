/*
 * Turns each status broadcast's extras into a call on the activity's controller and keeps no state
 * of its own.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lanrario.onexray.MainActivity;

/** Passes each VPN_STATUS broadcast on to the activity's controller. */
public final class VpnStatusReceiver extends BroadcastReceiver {
   public final MainActivity activity;
   public final byte kind;

   public VpnStatusReceiver(MainActivity activity, byte kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Missing extras read as defaults: running and starting are false, request is 0 and state is
      // null.
      activity.frostyController.onVpnStatusChanged(intent.getBooleanExtra("running", false),
            intent.getStringExtra("state"), intent.getLongExtra("request", 0L), intent.getBooleanExtra("starting", false));
   }
}
