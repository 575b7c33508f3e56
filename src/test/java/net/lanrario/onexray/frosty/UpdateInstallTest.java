/*
 * Robolectric tests for the self-update flow. MainActivity's engine gets an install call as if
 * from Dart, copies the APK into a PackageInstaller session and records the target build in the
 * "frosty_update" preferences. FrostyUpdateReceiver then turns installer status intents into
 * statuses sent back to Dart, a confirm activity or notification 406, and cleared preferences. The
 * last test covers the package-replaced broadcast, which removes downloaded files and restarts the
 * VPN only for the matching build.
 */
package net.lanrario.onexray.frosty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.lanrario.onexray.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.DartSide;
import unnamed.InstallerSessionShadow;
import unnamed.MethodCall;
import unnamed.ServiceHost;
import unnamed.TunnelBuilderShadow;
import unnamed.UpdateSession;
import unnamed.VpnState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TunnelBuilderShadow.class, InstallerSessionShadow.class})
public class UpdateInstallTest {
   final Application app = RuntimeEnvironment.getApplication();
   // setup() moves the activity to resumed, so the first confirm request can start the installer's
   // activity directly.
   final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
   final SharedPreferences state = app.getSharedPreferences("frosty_update", 0);
   final Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");

   /** The last status the app sent to Dart. */
   Object lastStatus() {
      // Each entry holds a channel and a ByteBuffer; duplicate() decodes without moving the stored
      // buffer, so later calls can read it again.
      List<Object[]> sent = controller.get().engine.executor.sentToDart;
      MethodCall call = UpdateSession.decodeCall(((java.nio.ByteBuffer) sent.get(sent.size() - 1)[1]).duplicate());
      assertEquals("status", call.method);
      return call.arguments;
   }

   void installerSays(Intent result) {
      // Sets the receiver's action on the given intent itself, then delivers it straight to a new
      // receiver.
      new FrostyUpdateReceiver().onReceive(app, result.setAction("com.frosty.vpn.action.UPDATE_STATUS"));
   }

   Intent status(int status) {
      return new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status);
   }

   @Test
   public void installConfirmsNowOrOnResumeAndReportsSuccess() throws Exception {
      File apk = new File(app.getCacheDir(), "frosty-update/app.apk");
      apk.getParentFile().mkdirs();
      Files.write(apk.toPath(), new byte[]{1, 2, 3});
      // install answers with the installer session id, and build 7 is kept as target_build.
      Object id = DartSide.of(controller.get().engine.executor).call("frosty/update", "install", Map.of("path", apk.getPath(), "build", 7));
      assertEquals(7L, state.getLong("target_build", 0));
      assertTrue(state.contains("at"));
      PackageInstaller installer = app.getPackageManager().getPackageInstaller();
      assertEquals(id, installer.getAllSessions().get(0).getSessionId());
      // The installer answers through the committed session's status sender.
      InstallerSessionShadow session = Shadow.extract(installer.openSession((Integer) id));
      assertArrayEquals(new byte[]{1, 2, 3}, session.written.toByteArray());
      Intent pending = status(PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm);
      // The status comes through the session's status sender, like a real installer reply.
      session.statusReceiver.sendIntent(app, 0, pending, null, null);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(confirm.getAction(), shadowOf(app).getNextStartedActivity().getAction());
      assertEquals("confirm", lastStatus());

      // Once paused, a confirm request starts no activity and posts notification 406 instead.
      controller.pause();
      installerSays(pending);
      assertNull(shadowOf(app).getNextStartedActivity());
      NotificationManager notices = app.getSystemService(NotificationManager.class);
      assertNotNull(shadowOf(notices).getNotification(406));
      // Resuming starts the confirm activity from the activity and removes notice 406.
      controller.resume();
      assertEquals(confirm.getAction(), shadowOf(controller.get()).getNextStartedActivity().getAction());
      assertNull(shadowOf(notices).getNotification(406));
      assertEquals("confirm", lastStatus());

      installerSays(status(PackageInstaller.STATUS_SUCCESS));
      assertEquals("success", lastStatus());
      // Success keeps target_build for the later package-replaced check.
      assertEquals(7L, state.getLong("target_build", 0));
   }

   @Test
   public void abortFailureAndMissingConfirmClearStateAndPost() {
      // A pending-user-action status without EXTRA_INTENT counts as failed.
      String[] expected = {"aborted", "failed", "failed"};
      Intent[] results = {status(PackageInstaller.STATUS_FAILURE_ABORTED), status(PackageInstaller.STATUS_FAILURE),
            status(PackageInstaller.STATUS_PENDING_USER_ACTION)};
      for (int i = 0; i < results.length; i++) {
         state.edit().putLong("target_build", 7).commit();
         installerSays(results[i]);
         assertEquals(expected[i], lastStatus());
         // Every outcome here clears all the update preferences.
         assertTrue(state.getAll().isEmpty());
      }
      assertNull(shadowOf(app).getNextStartedActivity());
   }

   boolean replacedRestartsVpn(long build) throws Exception {
      VpnState.write(app, null); // the process that installed the update ended, and the tunnel with it
      ShadowVpnService.setPrepareResult(null);
      // A minimal stored config so the VPN has something to start.
      Files.write(VpnState.configFile(app).toPath(), "{\"label\":\"x\",\"payload\":{\"xrayJson\":\"{}\"}}".getBytes());
      File apk = new File(app.getCacheDir(), "frosty-update/a/app.apk");
      apk.getParentFile().mkdirs();
      apk.createNewFile();
      // vpn_was_on and a recent "at" make the receiver consider a restart; target_build decides
      // it.
      state.edit().putBoolean("vpn_was_on", true).putLong("target_build", build).putLong("at", System.currentTimeMillis() - 60_000).commit();
      new FrostyUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
      ServiceHost.run();
      // The whole frosty-update cache folder, not only the APK's folder, is removed.
      assertFalse(apk.getParentFile().getParentFile().exists());
      assertTrue(state.getAll().isEmpty());
      return VpnState.isRunning(app);
   }

   @Test
   public void packageReplacedRestartsVpnOnlyForTheExpectedBuild() throws Exception {
      // A target of 2 leaves the VPN off and 1 restarts it; both runs still clear files and
      // preferences.
      assertFalse(replacedRestartsVpn(2));
      assertTrue(replacedRestartsVpn(1));
   }
}
