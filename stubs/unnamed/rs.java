// Stand-in for the AndroidX context the photo-picker lookup asks for a PackageManager.
package unnamed;

import android.content.pm.PackageManager;

public interface rs {
    PackageManager getPackageManager();
}
