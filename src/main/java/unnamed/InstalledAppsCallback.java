package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Collections;

// Kind 0: told whether the installed-apps permission is granted, then answers completion.
public final class InstalledAppsCallback {
   public final byte kind;
   public final VpnPermissionHandler handler;
   public final ResultContinuation completion;

   public InstalledAppsCallback(VpnPermissionHandler handler, ResultContinuation completion, byte kind) {
      this.kind = kind;
      this.handler = handler;
      this.completion = completion;
   }

   // Granted: the package names of the installed apps, sorted; refused: an empty list.
   public final void onResult(boolean granted) {
      ArrayList<String> apps = new ArrayList<>();
      if (granted) {
         for (ApplicationInfo info : this.handler.mainActivity.getPackageManager().getInstalledApplications(0)) {
            apps.add(info.packageName);
         }
         Collections.sort(apps);
      }
      this.completion.resumeWith(Results.box_impl(apps));
   }
}
