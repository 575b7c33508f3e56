// Stand-in for AndroidX's ActivityResultLauncher: launch starts the contract's intent for a result.
package unnamed;

public final class b2 {
   public final HostActivity activity;
   public final int requestCode;
   public final w1 contract;
   public final Callback callback;

   public b2(HostActivity activity, int requestCode, w1 contract, Callback callback) {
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
