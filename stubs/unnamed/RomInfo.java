// Stand-in for the permissions library's ROM detection. romType is the hash code of the ROM name
// ("MIUI" 2366768, "Flyme" 67983659), 0 for a stock ROM such as the host's.
package unnamed;

import android.os.Build;

public final class RomInfo {
   public static int romType;
   public static String romVersion;

   static {
      String miui = systemProperty("ro.miui.ui.version.name");
      if (!miui.isEmpty()) {
         romType = "MIUI".hashCode();
         romVersion = miui;
      } else if (Build.DISPLAY != null && Build.DISPLAY.contains("Flyme")) {
         romType = "Flyme".hashCode();
         romVersion = Build.DISPLAY;
      }
   }

   private static String systemProperty(String key) {
      try {
         Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
         return value == null ? "" : (String) value;
      } catch (Exception e) {
         return "";
      }
   }

   // The ROM's AppOpsManager has the installed-apps entry.
   public static boolean supportsInstalledAppsOp() {
      try {
         android.app.AppOpsManager.class.getDeclaredField("OP_GET_INSTALLED_APPS");
         return true;
      } catch (NoSuchFieldException e) {
         return false;
      }
   }
}
