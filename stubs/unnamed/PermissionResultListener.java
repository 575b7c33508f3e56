// Stand-in for the permissions library's result listener; kind 1 forwards the answer to an InstalledAppsCallback.
package unnamed;

public final class PermissionResultListener {
   public final byte kind;
   public final Object callback;

   public PermissionResultListener(Object callback, byte kind) {
      this.kind = kind;
      this.callback = callback;
   }
}
