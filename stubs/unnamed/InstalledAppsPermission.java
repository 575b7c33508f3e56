// Stand-in for the permissions library's GET_INSTALLED_APPS permission object. The request code
// checks reflectively that it is Parcelable with a public static final typed CREATOR.
package unnamed;

import android.app.AppOpsManager;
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
   public boolean isGranted(Context context) {
      if (isSystemSupported(context)) {
         return context.checkSelfPermission(NAME) == PackageManager.PERMISSION_GRANTED;
      }
      if (isVendorSupported(context)) {
         // MIUI keeps the choice as the app-ops entry OP_GET_INSTALLED_APPS, behind hidden members.
         try {
            int op = AppOpsManager.class.getDeclaredField("OP_GET_INSTALLED_APPS").getInt(null);
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                  .invoke(context.getSystemService(AppOpsManager.class), op, context.getApplicationInfo().uid, context.getPackageName());
            return (Integer) mode == AppOpsManager.MODE_ALLOWED;
         } catch (ReflectiveOperationException e) {
            // No readable entry, nothing that restricts the list.
            return true;
         }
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
