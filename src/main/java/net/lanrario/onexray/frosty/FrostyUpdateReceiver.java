package net.lanrario.onexray.frosty;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.os.Build;

import java.io.File;

import unnamed.AppLog;
import unnamed.FileTree;
import unnamed.FileTreeIterator;
import unnamed.UpdateInstaller;
import unnamed.VpnStartResult;
import unnamed.VpnState;

/**
 * Receives the installer's status broadcasts and the broadcast that our package was replaced.
 */
public final class FrostyUpdateReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    AppLog.ensureStarted();
    String action = intent.getAction();
    if (action == null) return;
    switch (action) {

      case "com.frosty.vpn.action.UPDATE_STATUS":
        // A missing status counts as STATUS_FAILURE and lands in the default branch as a failed
        // update.
        int status = intent.getIntExtra(
            PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        switch (status) {
          case PackageInstaller.STATUS_PENDING_USER_ACTION:
            // The user has to confirm the install in a system window.
            Intent confirm;
            // The typed getParcelableExtra overload exists from API 33 on. Older releases use the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            }
            else {
              confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }

            if (confirm == null) {
              failUpdate(context, "no confirm intent");
            }
            else {
              try {
                UpdateInstaller.showUpdateWindow(context, confirm);
              } catch (Exception e) {
                AppLog.error("Frosty update: the system window did not open", e);
                String message = e.getMessage();
                failUpdate(context, message != null ? message : "confirm");
              }
            }
            break;

          case PackageInstaller.STATUS_SUCCESS:
            // Passes false, so the saved update state is kept, unlike on abort or failure.
            cancelUpdate(context, "success", false);
            break;

          case PackageInstaller.STATUS_FAILURE_ABORTED:
            // The user dismissed the confirmation window.
            cancelUpdate(context, "aborted", true);
            break;

          default:
            // The reason is the status code followed by the installer message. The message reads
            // "null" when that extra is absent.
            failUpdate(context, status + " " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            break;
        }
        break;

      case Intent.ACTION_MY_PACKAGE_REPLACED:
        // Remove the downloaded update files.
        FileTreeIterator files =
            new FileTreeIterator(new FileTree(new File(context.getCacheDir(), "frosty-update")));
        boolean deleted = true;
        while (files.hasNext()) {
          File file = (File) files.next();
          deleted = (file.delete() || !file.exists()) && deleted;
        }
        SharedPreferences state = context.getSharedPreferences("frosty_update", Context.MODE_PRIVATE);
        boolean vpnWasOn = state.getBoolean("vpn_was_on", false);
        // The -1 and 0 defaults fail the resume check below. expectedBuild must be positive, and a
        // startedAt of 0 makes elapsed far larger than an hour.
        long expectedBuild = state.getLong("target_build", -1L);
        long startedAt = state.getLong("at", 0L);
        // The state is cleared before the build lookup, so it is used at most once, even when the
        // lookup fails. commit() writes synchronously.
        state.edit().clear().commit();
        long running;
        try {
          running = context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0)
              .getLongVersionCode();
        } catch (Exception e) {
          return; // cannot identify our own build: fail closed, start nothing
        }
        long now = System.currentTimeMillis();
        long elapsed = now - startedAt;
        boolean vpnOn = VpnState.isRunning(context);
        // Resume the VPN only if it was on before the update, is off now, the running build is
        // the expected one and the update began no more than an hour ago.
        if (vpnWasOn && !vpnOn && expectedBuild > 0
            && running == expectedBuild && 0 <= elapsed && elapsed < 3_600_001) {
          AppLog.ensureLogger();
          AppLog.logger.logChunked("Frosty update: build " + running
              + " is in, the VPN was on — starting it", 4);
          VpnStartResult result;
          try {
            result = VpnState.INSTANCE.start(context, false);
          } catch (Exception e) {
            AppLog.error("Frosty update: the VPN did not start", e);
            // A thrown start is handled like FAILED, so the error below is shown either way.
            result = VpnStartResult.FAILED;
          }
          if (result != VpnStartResult.STARTED) {
            VpnState.showError(8, context, VpnState.DEFAULT_REASON);
          }
        }
        break;
    }
  }

  /** Logs the installer's failure and ends the update attempt as failed. */
  public static void failUpdate(Context context, String reason) {
    AppLog.warn("Frosty update: the installer failed: " + reason);
    cancelUpdate(context, "failed", true);
  }

  /**
   * End an update attempt: drops the cached window intent, cancels the update notification,
   * optionally clears the saved update state and posts the final status.
   */
  private static void cancelUpdate(Context context, String status, boolean clearState) {
    // The window intent is dropped first, whatever happens in the later steps.
    UpdateInstaller.pendingIntent = null;
    try {
      NotificationManager notifications =
          context.getSystemService(NotificationManager.class);
      if (notifications != null) notifications.cancel(406);
    } catch (Exception ignored) { }
    if (clearState) UpdateInstaller.clearUpdateState(context);
    UpdateInstaller.postStatus(status);
  }
}
