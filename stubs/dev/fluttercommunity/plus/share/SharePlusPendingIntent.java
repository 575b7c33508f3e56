// Stand-in for share_plus's receiver of the chooser's callback: it records the chosen target.
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SharePlusPendingIntent extends BroadcastReceiver {
   // Flattened name of the component the user picked, "" until one is picked.
   public static String result = "";

   @Override
   public void onReceive(Context context, Intent intent) {
      ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
      result = chosen == null ? "" : chosen.flattenToString();
   }
}
