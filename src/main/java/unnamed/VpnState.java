package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

/** Starts, stops and reads the VPN for the receivers, the tile, the widget and the guard. */
public final class VpnState {
    public static final VpnState INSTANCE = new VpnState();
    /** No reason text: the error notice then shows its generic message. */
    public static final String DEFAULT_REASON = null;

    private VpnState() {
    }

    public final VpnStartResult start(Context context, boolean fromAutomation) {
        throw new UnsupportedOperationException("issue 3: start OneVpnService");
    }

    public static boolean stop(Context context) {
        throw new UnsupportedOperationException("issue 3: stop OneVpnService");
    }

    /** The VPN counts as running while OneVpnService keeps its status stored. */
    public static boolean isRunning(Context context) {
        return read(context) != null;
    }

    /**
     * The status that OneVpnService stores while the tunnel runs and removes when it stops (read by
     * AppLog.parseStatus), or null when there is none.
     */
    public static String read(Context context) {
        return context.getSharedPreferences("vpn_status", Context.MODE_PRIVATE).getString("status", null);
    }

    /** The system's consent window, or null when consent was already given. */
    public static Intent prepareIntent(Context context) {
        return VpnService.prepare(context);
    }

    public static void showError(int code, Context context, String reason) {
        throw new UnsupportedOperationException("issue 3: show the VPN error notice");
    }

    public static void reportCommandError(Context context, String message, boolean fromApp, boolean stopCommand) {
        throw new UnsupportedOperationException("issue 3: report a failed automation command");
    }
}
