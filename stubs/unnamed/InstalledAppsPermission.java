// Stand-in for the permissions library's GET_INSTALLED_APPS permission object. The request code
// checks reflectively that it is Parcelable with a public static final typed CREATOR.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

public class InstalledAppsPermission implements Parcelable {
   public static final String NAME = "com.android.permission.GET_INSTALLED_APPS";

   public static final Parcelable.Creator<InstalledAppsPermission> CREATOR = new Parcelable.Creator<InstalledAppsPermission>() {
      @Override
      public InstalledAppsPermission createFromParcel(Parcel source) {
         return new InstalledAppsPermission();
      }

      @Override
      public InstalledAppsPermission[] newArray(int size) {
         return new InstalledAppsPermission[size];
      }
   };

   // The platform supports the permission when it defines it (some Android 11+ builds do).
   public static boolean isSystemSupported(Context context) {
      try {
         return context.getPackageManager().getPermissionInfo(NAME, 0) != null;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }

   // MIUI exposes the same control as an app-ops entry instead of a permission.
   public static boolean isVendorSupported(Context context) {
      return RomInfo.romType == 2366768 && RomInfo.supportsInstalledAppsOp();
   }

   // Without system or vendor support nothing restricts the app list, so it counts as granted.
   public boolean isGranted(Activity activity) {
      if (isSystemSupported(activity)) {
         return activity.checkSelfPermission(NAME) == PackageManager.PERMISSION_GRANTED;
      }
      if (isVendorSupported(activity)) {
         throw new UnsupportedOperationException("issue 8: MIUI app-ops check for installed apps");
      }
      return true;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
   }
}
