// Stand-in for AndroidX's FragmentActivity (with ComponentActivity's activity-result registry):
// keeps the fragment manager, and registerForActivityResult(contract, callback) registers a
// launcher whose result comes back through onActivityResult.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class HostActivity extends Activity {
   public final FragmentManagerImpl fragments = new FragmentManagerImpl();
   public final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();

   public FragmentManagerImpl hostFragmentManager() {
      return fragments;
   }

   public final FragmentManagerImpl fragmentManager() {
      return fragments;
   }

   /** registerForActivityResult: the launcher's request code is its index. */
   public final ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultLauncher.Callback callback) {
      ActivityResultLauncher launcher = new ActivityResultLauncher(this, launchers.size(), contract, callback);
      launchers.add(launcher);
      return launcher;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode >= 0 && requestCode < launchers.size()) {
         ActivityResultLauncher launcher = launchers.get(requestCode);
         launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // A copy: the fragment that asked removes itself.
      for (Object fragment : new ArrayList<>(fragments.added)) {
         ((Fragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }
}
