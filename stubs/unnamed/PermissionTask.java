// Stand-in for the permissions library's request task: the activity, the permissions and the
// fragment that shows the system dialog, and the listener told about the outcome.
package unnamed;

import android.app.Activity;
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

   public void finish() {
      throw new UnsupportedOperationException("issue 8: report the permission outcome to the listener");
   }

   public static void request(Activity activity, List permissions, FragmentHost fragmentHost, RequestInterceptor interceptor, NextRequestCallback next) {
      throw new UnsupportedOperationException("issue 8: show the permission request");
   }
}
