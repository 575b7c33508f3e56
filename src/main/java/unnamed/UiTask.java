package unnamed;

// Work posted to the UI thread. Kind 0: show the VPN consent dialog (owner VpnPermissionHandler,
// value its Intent). Kind 3: report a saved file (owner FileSaveDelegate, value its Uri).
// Kind 4: report a failed save (owner FileSaveDelegate, value the Exception).
public final class UiTask implements Runnable {
   public final byte kind;
   public final Object owner;
   public final Object value;

   public UiTask(Object owner, Object value, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // The same consent window as AppHostApi.requestPermission, through the app's consent helper.
            VpnPermissionHandler handler = (VpnPermissionHandler) this.owner;
            handler.mainActivity.frostyController.vpnPrepareHelper.consentThen(handler::onConsentAnswered);
            return;
         }
         case 3:
            ((FileSaveDelegate) this.owner).result.success(String.valueOf(this.value));
            break;
         default:
            // The failure itself goes along as details, so the waiting side can pass it on.
            ((FileSaveDelegate) this.owner).result.error("save_failed", ((Exception) this.value).getMessage(), this.value);
            break;
      }
   }
}
