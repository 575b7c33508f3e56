package unnamed;

import net.lanrario.onexray.MainActivity;

/** Asks the user's VPN consent through the activity and reports the outcome to its callback. */
public final class VpnPrepareHelper {
   public final MainActivity activity;
   public final h3 callback;
   public TaskHandle job;

   public VpnPrepareHelper(MainActivity activity, h3 callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public final void reset() {
      job = null;
   }
}
