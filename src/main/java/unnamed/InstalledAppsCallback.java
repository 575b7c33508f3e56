package unnamed;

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

   public final void onResult(boolean granted) {
      throw new UnsupportedOperationException("issue 8: answer the installed-apps permission request");
   }
}
