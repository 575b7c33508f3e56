/*
 * Checks three things on launch: the main activity registers every platform channel the Dart side
 * calls, and the diagnostics channel's snapshot answers with the device fields. The edge-to-edge
 * helper must also change how the window fits the system bars.
 */
package net.lanrario.onexray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPhoneWindow;

import unnamed.DartSide;
import unnamed.PlatformInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   static final String PIGEON = "dev.flutter.pigeon.onexray.";

   @Test
   public void startRegistersEveryChannelAndAnswersSnapshot() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

      // These are plain method channels, listed by name; the pigeon channels are added below as
      // prefix, API and method.
      TreeSet<String> expected = new TreeSet<>(Arrays.asList("frosty/device", "frosty/diag", "frosty/tile", "frosty/update", "frosty/apps"));
      for (String method : new String[]{"startVpn", "stopVpn", "restartVpn", "startTunnel", "ensureAvailable", "requestPermission",
            "updateConfig", "importConfig", "isValidConfig", "getFilesDirPath", "getDeviceInfo", "getVpnProfile", "removeVpnProfile",
            "isVpnPrepared", "isKillSwitchEnabled", "getNetworkStatus", "getTrafficStats"}) {
         expected.add(PIGEON + "AppHostApi." + method);
      }
      for (String method : new String[]{"selectBackupFile", "requireBackupAccess", "releaseBackupFile"}) {
         expected.add(PIGEON + "BackupHostApi." + method);
      }
      expected.add(PIGEON + "FileExportHostApi.saveFile");
      for (String method : new String[]{"read", "setEnabled", "resetToken", "setStartBlocked", "clear"}) {
         expected.add(PIGEON + "AndroidAutomationHostApi." + method);
      }
      // containsAll allows handlers beyond this list; only a missing handler fails the test.
      assertTrue(activity.engine.executor.handlers.keySet().containsAll(expected));

      Map<?, ?> snapshot = (Map<?, ?>) DartSide.of(activity.engine.executor).call("frosty/diag", "snapshot", null);
      // sdk must equal 35, the level this Robolectric run emulates; the other keys are only
      // checked for presence, because their values depend on the emulated device.
      assertEquals(35, snapshot.get("sdk"));
      for (String key : new String[]{"manufacturer", "model", "android", "powerSave", "transport", "vpnNetwork"}) {
         assertTrue(key, snapshot.containsKey(key));
      }

      // With edge-to-edge on, the window no longer fits its decor to the system bars, which the
      // shadow window reports.
      PlatformInfoHelper.setEdgeToEdge(activity.getWindow(), true);
      assertFalse(((ShadowPhoneWindow) Shadow.extract(activity.getWindow())).getDecorFitsSystemWindows());
   }
}
