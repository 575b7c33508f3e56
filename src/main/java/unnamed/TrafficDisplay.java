package unnamed;

import android.app.Service;
import android.content.Context;

/** The traffic notification of the running VPN. */
public final class TrafficDisplay {
    public final Context context;

    public TrafficDisplay(Context context) {
        this.context = context;
    }

    /** Shows the config's label and detail; it keeps the VPN service in the foreground until the tunnel closes. */
    public final void start(String label, String detail) {
        ((Service) context).startForeground(1, VpnState.notice(context, label, detail).setOngoing(true).build());
    }
}
