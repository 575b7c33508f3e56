package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.lanrario.onexray.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DartBridgeTest {
   MainActivity activity;
   DartSide dart;

   @Before
   public void start() {
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      dart = DartSide.of(activity.engine.executor);
   }

   @Test
   public void launcherAppsListsTheLauncherPackages() {
      ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
      shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
      IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
      filter.addCategory(Intent.CATEGORY_LAUNCHER);
      shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);

      assertTrue(((List<?>) dart.call("frosty/apps", "launcherApps", null)).contains("org.example.maps"));
   }

   @Test
   public void busyMarkKeepsTheGuardOut() {
      File run = new File(activity.getFilesDir(), "run");
      assertEquals(null, dart.call("frosty/device", "setBusy", true));
      assertTrue(RuntimeSupport.Companion.isUiBusy(run, AppLog.busyCount > 0, System.currentTimeMillis()));
      assertFalse(RuntimeSupport.Companion.claimBackgroundBusy(run, true));

      dart.call("frosty/device", "setBusy", false);
      assertFalse(new File(run, "frosty-guard.busy").exists());
      assertEquals(0, AppLog.busyCount);
   }

   @Test
   public void unknownCallsAndUnsupportedProfilesFailToDart() {
      assertEquals("notImplemented", dart.call("frosty/diag", "nope", null));
      assertEquals("notImplemented", dart.call("frosty/device", "nope", null));
      List<?> reply = (List<?>) dart.message("dev.flutter.pigeon.onexray.AppHostApi.removeVpnProfile", Arrays.asList());
      assertEquals("UnsupportedOperationException", reply.get(0));
      assertTrue(((String) reply.get(1)).contains("Apple VPN removal is unavailable on Android."));
   }
}
