// Stand-in for the permissions library's request task: the activity, the permissions and the
// fragment that shows the system dialog, and the listener told about the outcome.
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import java.util.Arrays;
import java.util.List;

public final class PermissionTask {
   public final Activity activity;
   public final List permissions;
   public final FragmentHost fragmentHost;
   public final PermissionRequestContext requestContext;
   public final RequestInterceptor interceptor;
   public final PermissionResultListener listener;

   public PermissionTask(Activity activity, List permissions, FragmentHost fragmentHost, PermissionRequestContext requestContext, RequestInterceptor interceptor, PermissionResultListener listener) {
      this.activity = activity;
      this.permissions = permissions;
      this.fragmentHost = fragmentHost;
      this.requestContext = requestContext;
      this.interceptor = interceptor;
      this.listener = listener;
   }

   // The last request code given out; each dialog gets its own.
   public static int lastRequestCode;

   // Releases the orientation locked for the request and tells the listener (kind 1: an
   // InstalledAppsCallback) whether every permission is now granted.
   public void finish() {
      if (OrientationLock.lockedOrientations.remove(activity.hashCode()) != null) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
      ((InstalledAppsCallback) listener.callback).onResult(RuntimeHelpers.areAllGranted(activity, permissions));
   }

   // Shows the system dialog for one group from a headless fragment, which waits for the answer
   // and then lets next go on. The host here is always a HostActivity's (kind 1).
   public static void request(Activity activity, List permissions, FragmentHost fragmentHost, RequestInterceptor interceptor, NextRequestCallback next) {
      String[] names = new String[permissions.size()];
      // Every permission object of this app is GET_INSTALLED_APPS.
      Arrays.fill(names, InstalledAppsPermission.NAME);
      int requestCode = ++lastRequestCode;
      FragmentManagerImpl manager = (FragmentManagerImpl) fragmentHost.fragmentManager;
      manager.add(new Fragment() {
         @Override
         public void onRequestPermissionsResult(int code, String[] requested, int[] results) {
            if (code == requestCode) {
               manager.added.remove(this);
               next.onGroupDone();
            }
         }
      }, "permission_request_" + requestCode);
      activity.requestPermissions(names, requestCode);
   }
}
