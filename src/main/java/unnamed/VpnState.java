package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.frosty.vpn.R;

import java.io.File;

import net.lanrario.onexray.vpn.OneVpnService;

/** Starts, stops and reads the VPN for the receivers, the tile, the widget and the guard. */
public final class VpnState {
    public static final VpnState INSTANCE = new VpnState();
    /** No reason text: the error notice then shows its generic message. */
    public static final String DEFAULT_REASON = null;

    private VpnState() {
    }

    /**
     * The config the VPN runs, stored by the Dart bridge's updateConfig:
     * {"label", "detail" (may be absent), "payload": {"xrayJson": "<the core's config as a JSON string>"}}.
     * The app's own servers also carry "serverId", "auto" (chosen by the app, so the guard may switch)
     * and "fallbackLabel", the name of the outbound tagged app-fallback beside the entry app-entry-0.
     */
    public static File configFile(Context context) {
        return new File(context.getFilesDir(), "config.json");
    }

    /** Asks OneVpnService to run the stored config; it reports how the tunnel came up by VPN_STATUS. */
    public final VpnStartResult start(Context context, boolean fromAutomation) {
        if (prepareIntent(context) != null) return VpnStartResult.PREPARATION_REQUIRED;
        // Without a stored config there is nothing to run.
        if (!configFile(context).isFile()) {
            AppLog.warn("VPN start: no config stored");
            return VpnStartResult.FAILED;
        }
        AppLog.log("VPN start" + (fromAutomation ? " by automation" : ""));
        try {
            // A foreground start, since the tile, the widget and automation start it from the background.
            context.startForegroundService(new Intent(context, OneVpnService.class).setAction(OneVpnService.ACTION_START));
            return VpnStartResult.STARTED;
        } catch (RuntimeException e) {
            AppLog.error("VPN start failed", e);
            return VpnStartResult.FAILED;
        }
    }

    /** Asks the running service to stop; false when no VPN runs or the request could not be sent. */
    public static boolean stop(Context context) {
        if (!isRunning(context)) return false;
        try {
            context.startService(new Intent(context, OneVpnService.class).setAction(OneVpnService.ACTION_STOP));
            return true;
        } catch (RuntimeException e) {
            AppLog.error("VPN stop failed", e);
            return false;
        }
    }

    /** The VPN counts as running while OneVpnService keeps its status. */
    public static boolean isRunning(Context context) {
        return read(context) != null;
    }

    /** In memory: the tunnel ends with the process, where the receivers, the tile, the widget and the guard run too. */
    private static volatile String status;

    /**
     * The status that OneVpnService keeps while the tunnel runs and removes when it stops (read by
     * AppLog.parseStatus), or null when there is none.
     */
    public static String read(Context context) {
        return status;
    }

    /** Keeps the running tunnel's status ({"serverData", "configJson"}), or removes it with null. */
    public static void write(Context context, String status) {
        VpnState.status = status;
    }

    /** The system's consent window, or null when consent was already given. */
    public static Intent prepareIntent(Context context) {
        return VpnService.prepare(context);
    }

    /** A notification on the app's VPN channel, made here since every notice and the traffic display share it. */
    public static Notification.Builder notice(Context context, String title, String text) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("vpn", context.getString(R.string.vpn_channel), NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, "vpn").setSmallIcon(R.drawable.play_light).setContentTitle(title).setContentText(text);
    }

    /**
     * The VPN did not start; code tells the caller apart in the log (8 the update, 12 the tile and the widget, 14 the service).
     * Gives the notice it posted as notification 2.
     */
    public static Notification showError(int code, Context context, String reason) {
        AppLog.warn("VPN error (" + code + "): " + (reason != null ? reason : "unknown"));
        Notification error = notice(context, context.getString(R.string.vpn_start_failed), reason).build();
        context.getSystemService(NotificationManager.class).notify(2, error);
        return error;
    }

    /** An automation command was refused; without a message the notice says which command failed. */
    public static void reportCommandError(Context context, String message, boolean fromApp, boolean stopCommand) {
        // fromApp is false from VpnAutomationReceiver, its one caller: the notice is always shown.
        String text = message != null ? message
                : context.getString(stopCommand ? R.string.vpn_stop_failed : R.string.vpn_start_failed);
        context.getSystemService(NotificationManager.class).notify(3,
                notice(context, context.getString(R.string.automation_rejected), text).build());
    }
}
