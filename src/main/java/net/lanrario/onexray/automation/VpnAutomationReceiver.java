/*
 * Handles the start and stop VPN broadcasts by reading a string token extra, checking its length
 * and comparing it with the token in the stored automation config. Only when the config is enabled
 * and the tokens match does it start or stop the VPN through VpnState. After that check, every
 * refusal goes through rejectCommand, which logs it and reports it to VpnState: a block marker
 * file, a result other than STARTED, a failed stop or a thrown exception.
 */
package net.lanrario.onexray.automation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.frosty.vpn.R;

import java.io.File;
import java.security.MessageDigest;

import unnamed.AppLog;
import unnamed.AutomationConfig;
import unnamed.AutomationStore;
import unnamed.Encodings;
import unnamed.VpnStartResult;
import unnamed.VpnState;

/** Explicit automation entry point: starts or stops the VPN on a broadcast that carries the configured token. */
public final class VpnAutomationReceiver extends BroadcastReceiver {
  private static final String ACTION_START_VPN = "net.lanrario.onexray.action.START_VPN";
  private static final String ACTION_STOP_VPN = "net.lanrario.onexray.action.STOP_VPN";

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (!(ACTION_START_VPN.equals(action) || ACTION_STOP_VPN.equals(action))) return;

    AutomationStore store = new AutomationStore(context);
    Object value = null;
    // Reading extras unparcels the bundle, which can throw on bad contents, and any such error
    // counts as a missing token.
    try {
      BaseBundle extras = intent.getExtras();
      if (extras != null) value = extras.get("token");
    } catch (RuntimeException ignored) {
      value = null;
    }
    if (!(value instanceof String)) return;
    String token = (String) value;
    // Tokens of any other length are dropped before the config is even loaded.
    if (token.length() != 46) return;
    AutomationConfig config = store.loadConfig();
    if (!config.enabled || config.token == null) return;
    // Constant-time comparison of the configured token and the received one.
    if (!MessageDigest.isEqual(
        config.token.getBytes(Encodings.DEFAULT_CHARSET), token.getBytes(Encodings.DEFAULT_CHARSET))) return;

    AppLog.ensureStarted();
    try {
      if (ACTION_START_VPN.equals(action)) {
        // A block marker in the store's directory refuses start commands while the data is busy.
        if (new File(store.dir, "vpn-automation.blocked").exists()) {
          rejectCommand(context, context.getString(R.string.automation_data_busy), false);
          return;
        }
        VpnStartResult result = VpnState.INSTANCE.start(context, true);
        if (result != VpnStartResult.STARTED) rejectCommand(context, VpnState.DEFAULT_REASON, false);
      } else {
        // A failed stop is reported with stopCommand true, and the catch below derives the same
        // flag from the action.
        if (!VpnState.stop(context)) rejectCommand(context, VpnState.DEFAULT_REASON, true);
      }
    } catch (Exception e) {
      AppLog.error("VPN automation command failed", e);
      rejectCommand(context, e.getMessage(), ACTION_STOP_VPN.equals(action));
    }
  }

  /**
   * The null-to-unknown substitution only affects the log line, and reportCommandError receives
   * the message exactly as given.
   */
  public static void rejectCommand(Context context, String message, boolean stopCommand) {
    AppLog.warn("VPN automation command rejected: " + (message != null ? message : "unknown"));
    VpnState.reportCommandError(context, message, false, stopCommand);
  }
}
