// Stand-in for the permissions library's callback that, after one request group, requests the
// next group from the iterator.
package unnamed;

import android.app.Activity;
import java.util.Iterator;
import java.util.List;

public final class NextRequestCallback {
   public final PermissionTask task;
   public final Iterator iterator;
   public final Activity activity;
   public final FragmentHost fragmentHost;
   public final RequestInterceptor interceptor;

   public NextRequestCallback(PermissionTask task, Iterator iterator, Activity activity, FragmentHost fragmentHost, RequestInterceptor interceptor) {
      this.task = task;
      this.iterator = iterator;
      this.activity = activity;
      this.fragmentHost = fragmentHost;
      this.interceptor = interceptor;
   }

   // Requests the next non-empty group, or finishes the task when none is left.
   public void onGroupDone() {
      while (iterator.hasNext()) {
         List group = (List) iterator.next();
         if (group != null && !group.isEmpty()) {
            PermissionTask.request(activity, group, fragmentHost, interceptor, this);
            return;
         }
      }
      task.finish();
   }
}
