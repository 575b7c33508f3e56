// Stand-in for AndroidX's ActivityResultLauncher: launch starts the contract's intent for a result.
package unnamed;

public final class ActivityResultLauncher {
   public final HostActivity activity;
   public final int requestCode;
   public final ActivityResultContract contract;
   public final Callback callback;

   public ActivityResultLauncher(HostActivity activity, int requestCode, ActivityResultContract contract, Callback callback) {
      this.activity = activity;
      this.requestCode = requestCode;
      this.contract = contract;
      this.callback = callback;
   }

   public void launch(Object input) {
      activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
   }

   /** Stand-in for AndroidX's ActivityResultCallback. */
   public interface Callback {
      void onActivityResult(Object result);
   }
}
