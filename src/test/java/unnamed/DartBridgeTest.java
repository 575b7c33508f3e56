/*
 * Tests the link between MainActivity's Flutter engine and the Android side. DartSide sends Pigeon
 * messages under the API prefix and method calls on "frosty/..." channels as Dart would, and the
 * executor records what is sent back. The tests cover VPN start and stop with the status event,
 * storing and importing a config, the automation token, refused consent, listing launcher apps,
 * the busy marker, and errors for unsupported calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.lanrario.onexray.MainActivity;
import net.lanrario.onexray.automation.VpnAutomationReceiver;
import net.lanrario.onexray.widget.TrafficWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import renreNo.RenreNo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelBuilderShadow.class)
public class DartBridgeTest {
   static final String API = "dev.flutter.pigeon.onexray.AppHostApi.";
   static final String XRAY = "{\"outbounds\":[{\"tag\":\"app-entry-0\"}]}";
   static final String CONFIG = "{\"label\":\"Рига\",\"payload\":{\"xrayJson\":" + org.json.JSONObject.quote(XRAY) + "}}";
   MainActivity activity;
   DartSide dart;

   @Before
   public void start() {
      VpnState.write(null, null); // a new process runs no tunnel
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      dart = DartSide.of(activity.engine.executor);
   }

   List<?> message(String method, Object... args) {
      // Per these tests a reply is a list: [value] on success, or the error name followed by its
      // message.
      return (List<?>) dart.message(API + method, Arrays.asList(args));
   }

   @Test
   public void startVpnWithConsentRunsTheVpnAndDartHearsIt() throws Exception {
      ShadowVpnService.setPrepareResult(null);
      Files.write(VpnState.configFile(activity).toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
      // A reply of [null] means success with no value.
      assertEquals(Arrays.asList((Object) null), message("startVpn"));
      ServiceHost.run();
      assertTrue(VpnState.isRunning(activity));

      boolean heard = false;
      // Each sent entry is a channel and a buffer; the first argument of a status event is a list
      // whose first item is the running flag.
      for (Object[] sent : activity.engine.executor.sentToDart) {
         if (sent[0].equals("dev.flutter.pigeon.onexray.BridgeFlutterApi.vpnStatusChanged")) {
            List<?> event = (List<?>) ((List<?>) DartSide.CODEC.decodeMessage(((ByteBuffer) sent[1]).duplicate())).get(0);
            heard |= event.get(0) == Boolean.TRUE;
         }
      }
      assertTrue(heard);

      // A tile refresh updates the widget's stored connection state.
      dart.call("frosty/tile", "refresh", null);
      assertEquals(ConnectionState.CONNECTED, TrafficWidgetProvider.connectionState);
      assertEquals(Arrays.asList((Object) null), message("stopVpn"));
      ServiceHost.run();
      // After stopping, no VPN state is stored.
      assertEquals(null, VpnState.read(activity));
   }

   @Test
   public void updateConfigThenStartTunnelRunsThatConfig() throws Exception {
      ShadowVpnService.setPrepareResult(null);
      // updateConfig stores the config, and startTunnel then runs that stored config.
      message("updateConfig", CONFIG);
      message("startTunnel");
      ServiceHost.run();
      assertEquals(XRAY, RenreNo.tunnel.getString("xrayJson"));
   }

   @Test
   public void importConfigFetchesTheUrlAndABadUrlFails() throws Exception {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/vpn", exchange -> {
         byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
         exchange.sendResponseHeaders(200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      server.start();
      try {
         String base = "http://127.0.0.1:" + server.getAddress().getPort();
         assertEquals(Arrays.asList((Object) null), message("importConfig", base + "/vpn"));
         assertEquals(CONFIG, new String(Files.readAllBytes(VpnState.configFile(activity).toPath()), StandardCharsets.UTF_8));
         // A missing path comes back to Dart as an error whose first element is the exception's
         // simple name.
         assertEquals("FileNotFoundException", message("importConfig", base + "/none").get(0));
      } finally {
         server.stop(0);
      }
   }

   @Test
   public void automationTokenFromDartStartsTheVpn() throws Exception {
      ShadowVpnService.setPrepareResult(null);
      Files.write(VpnState.configFile(activity).toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
      String automation = "dev.flutter.pigeon.onexray.AndroidAutomationHostApi.";
      // resetToken answers with a new token, and setEnabled turns automation on.
      String token = (String) ((List<?>) dart.message(automation + "resetToken", Arrays.asList())).get(0);
      dart.message(automation + "setEnabled", Arrays.asList(true));
      assertEquals(46, token.length());

      new VpnAutomationReceiver().onReceive(activity, new Intent("net.lanrario.onexray.action.START_VPN").putExtra("token", token));
      ServiceHost.run();
      assertTrue(VpnState.isRunning(activity));
   }

   @Test
   public void refusedConsentReachesDart() {
      AtomicReference<ByteBuffer> answer = new AtomicReference<>();
      PigeonCodec codec = new PigeonCodec();
      // Sent raw so the reply arrives later through answer, after the consent result.
      activity.engine.executor.sendFromDart(API + "startVpn", codec.encodeMessage(Arrays.asList()), answer::set);
      shadowOf(Looper.getMainLooper()).idle();

      Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
      // Refusing consent fails the pending startVpn call.
      shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
      shadowOf(Looper.getMainLooper()).idle();
      List<?> reply = (List<?>) codec.decodeMessage(answer.get());
      // The actual message is shown if the check fails.
      assertTrue((String) reply.get(1), ((String) reply.get(1)).contains("VPN permission was denied"));
   }

   @Test
   public void launcherAppsListsTheLauncherPackages() {
      ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
      // Registers an activity with a launcher filter so the package counts as a launcher app.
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
      // While the UI holds the busy mark, a background claim fails.
      assertTrue(RuntimeSupport.Companion.isUiBusy(run, AppLog.busyCount > 0, System.currentTimeMillis()));
      assertFalse(RuntimeSupport.Companion.claimBackgroundBusy(run, true));

      dart.call("frosty/device", "setBusy", false);
      // Clearing it removes the marker file and resets the count.
      assertFalse(new File(run, "frosty-guard.busy").exists());
      assertEquals(0, AppLog.busyCount);
   }

   @Test
   public void unknownCallsAndUnsupportedProfilesFailToDart() {
      // Unknown methods on these channels answer notImplemented.
      assertEquals("notImplemented", dart.call("frosty/diag", "nope", null));
      assertEquals("notImplemented", dart.call("frosty/device", "nope", null));
      // Removing a VPN profile fails on Android with UnsupportedOperationException.
      List<?> reply = (List<?>) dart.message("dev.flutter.pigeon.onexray.AppHostApi.removeVpnProfile", Arrays.asList());
      assertEquals("UnsupportedOperationException", reply.get(0));
      assertTrue(((String) reply.get(1)).contains("Apple VPN removal is unavailable on Android."));
   }
}
