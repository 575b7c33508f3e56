/*
 * Robolectric tests for starting and stopping the VPN outside the main screen: through VpnState,
 * automation intents carrying a token, the Quick Settings tile and the home-screen widget. Each
 * test begins with consent given, no tunnel running and CONFIG stored. assertRunning runs the
 * queued services, then checks both VpnState and the config RenreNo.tunnel received.
 */
package net.lanrario.onexray.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.widget.TextView;

import com.frosty.vpn.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.lanrario.onexray.automation.VpnAutomationReceiver;
import net.lanrario.onexray.tile.OneQuickSettingsTileService;
import net.lanrario.onexray.widget.TrafficWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import renreNo.RenreNo;
import unnamed.AppLog;
import unnamed.AutomationConfig;
import unnamed.AutomationStore;
import unnamed.ServiceHost;
import unnamed.TileHostShadow;
import unnamed.TunnelBuilderShadow;
import unnamed.VpnStartResult;
import unnamed.VpnState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TunnelBuilderShadow.class, TileHostShadow.class})
public class VpnControlsTest {
   static final String XRAY = "{\"outbounds\":[{\"tag\":\"app-entry-0\",\"protocol\":\"vless\"}]}";
   // detail has extra spaces and a newline; the first test expects the notice text "vless nl-1",
   // so it is trimmed and joined. quote() embeds XRAY as a JSON string.
   static final String CONFIG = "{\"label\":\"Амстердам\",\"detail\":\" vless\\n nl-1 \",\"payload\":{\"xrayJson\":" + org.json.JSONObject.quote(XRAY) + "}}";
   // 46 characters, the length DartBridgeTest expects of a generated token.
   static final String TOKEN = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJ";
   final Application app = RuntimeEnvironment.getApplication();

   @Before
   public void consentAndConfig() throws Exception {
      ShadowVpnService.setPrepareResult(null);
      VpnState.write(app, null); // a new process runs no tunnel
      Files.write(VpnState.configFile(app).toPath(), CONFIG.getBytes("UTF-8"));
   }

   void assertRunning(boolean running) throws Exception {
      ServiceHost.run();
      assertEquals(running, VpnState.isRunning(app));
      // When stopped, the check passes only if RenreNo.tunnel is null, not merely missing the key.
      assertEquals(running ? XRAY : null, RenreNo.tunnel == null ? null : RenreNo.tunnel.getString("xrayJson"));
   }

   List<Notification> notices() {
      return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
   }

   String noticeText() {
      // Reads the first notification; the test fails if none is posted.
      return notices().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
   }

   void automation(String action, String token) {
      // Delivers the action with its token straight to a new receiver.
      new VpnAutomationReceiver().onReceive(app, new Intent("net.lanrario.onexray.action." + action).putExtra("token", token));
   }

   @Test
   public void serviceRunsStoredConfigReportsAndStops() throws Exception {
      // STARTED is returned before the service runs.
      assertEquals(VpnStartResult.STARTED, VpnState.INSTANCE.start(app, false));
      assertRunning(true);
      assertEquals(CONFIG, AppLog.parseStatus(VpnState.read(app)).configJson);
      // The second broadcast of the test is the status one, reporting running and CONNECTED.
      Intent status = shadowOf(app).getBroadcastIntents().get(1);
      assertEquals("net.lanrario.onexray.VPN_STATUS", status.getAction());
      assertTrue(status.getBooleanExtra("running", false));
      assertEquals("CONNECTED", status.getStringExtra("state"));
      Notification traffic = shadowOf(ServiceHost.get(OneVpnService.class)).getLastForegroundNotification();
      assertEquals("Амстердам", traffic.extras.getString(Notification.EXTRA_TITLE));
      // The notice shows detail trimmed and joined to one line.
      assertEquals("vless nl-1", traffic.extras.getString(Notification.EXTRA_TEXT));
      assertNotNull(RenreNo.tunnel.getString("dns"));

      assertTrue(VpnState.stop(app));
      assertRunning(false);
      // Stopping also ends the service instance.
      assertNull(ServiceHost.get(OneVpnService.class));
      List<Intent> sent = shadowOf(app).getBroadcastIntents();
      // The last broadcast reports running false.
      assertFalse(sent.get(sent.size() - 1).getBooleanExtra("running", true));
   }

   @Test
   public void automationTokenStartsAndStops() throws Exception {
      new AutomationStore(app).saveConfig(new AutomationConfig(true, TOKEN));
      automation("START_VPN", TOKEN);
      assertRunning(true);
      automation("STOP_VPN", TOKEN);
      assertRunning(false);
      // Starts and stops with the right token post no notification.
      assertTrue(notices().isEmpty());
   }

   @Test
   public void automationRejectsWrongShortTokenAndBlockedStart() throws Exception {
      new AutomationStore(app).saveConfig(new AutomationConfig(true, TOKEN));
      // A token with one character changed and a short token are both refused without a notice.
      automation("START_VPN", TOKEN.replace('0', '1'));
      automation("START_VPN", "0123");
      assertRunning(false);
      assertTrue(notices().isEmpty());

      // This marker file blocks starts even with the right token, and a busy notice explains why.
      new File(app.getFilesDir(), "vpn-automation.blocked").createNewFile();
      automation("START_VPN", TOKEN);
      assertRunning(false);
      assertEquals(app.getString(R.string.automation_data_busy), noticeText());
   }

   @Test
   public void tileClickStartsStoppedAndStopsRunningVpn() throws Exception {
      ServiceController<OneQuickSettingsTileService> controller = Robolectric.buildService(OneQuickSettingsTileService.class).create();
      OneQuickSettingsTileService tile = controller.get();
      tile.onStartListening();
      tile.onClick();
      // Right after the click the tile is unavailable until the service has run.
      assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
      assertRunning(true);
      assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
      tile.onClick();
      assertRunning(false);
      assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
   }

   @Test
   public void widgetStartShowsState() throws Exception {
      // Registers a widget using the traffic layout so its views can be read back.
      int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TrafficWidgetProvider.class, R.layout.traffic_widget);
      new TrafficWidgetProvider().onReceive(app, new Intent("net.lanrario.onexray.widget.START_VPN"));
      assertRunning(true);
      TextView status = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_status);
      assertEquals(app.getString(R.string.quick_settings_tile_status_connected), status.getText().toString());
   }

   @Test
   public void noConsentOpensConsentFromTileAndWidget() throws Exception {
      Intent consent = new Intent("consent");
      // The consent intent makes starts return PREPARATION_REQUIRED; the tile and widget each open
      // it instead.
      ShadowVpnService.setPrepareResult(consent);
      assertEquals(VpnStartResult.PREPARATION_REQUIRED, VpnState.INSTANCE.start(app, false));
      OneQuickSettingsTileService tile = Robolectric.buildService(OneQuickSettingsTileService.class).create().get();
      tile.onClick();
      assertEquals("consent", shadowOf(app).getNextStartedActivity().getAction());
      new TrafficWidgetProvider().onReceive(app, new Intent("net.lanrario.onexray.widget.START_VPN"));
      assertEquals("consent", shadowOf(app).getNextStartedActivity().getAction());
      assertRunning(false);
   }

   @Test
   public void startWithoutConfigFailsWithErrorNotice() throws Exception {
      // Without a stored config the widget start fails and posts the start-failed notice.
      VpnState.configFile(app).delete();
      new TrafficWidgetProvider().onReceive(app, new Intent("net.lanrario.onexray.widget.START_VPN"));
      assertRunning(false);
      assertEquals(app.getString(R.string.vpn_start_failed), notices().get(0).extras.getString(Notification.EXTRA_TITLE));
   }

   @Test
   public void onEnabledKeepsOnlyFutureUpdates() {
      long future = System.currentTimeMillis() + 3_600_000L;
      String key = "scheduledUpdates." + TrafficWidgetProvider.class.getName();
      android.content.SharedPreferences prefs = app.getSharedPreferences("InternalHomeWidgetPreferences", 0);
      // The stored list holds one time long past (1000 ms after the epoch) and one an hour ahead.
      prefs.edit().putString(key, "[1000," + future + "]").commit();
      new TrafficWidgetProvider().onEnabled(app);
      assertEquals("[" + future + "]", prefs.getString(key, null));
      // Only the future time is kept, and an alarm is set for it.
      assertEquals(future, shadowOf(app.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs());

      prefs.edit().putString(key, "[1000]").commit();
      new TrafficWidgetProvider().onEnabled(app);
      // When no future time remains, the key is removed.
      assertNull(prefs.getString(key, null));
   }
}
