package net.lanrario.onexray.vpn;

import android.net.VpnService;

import unnamed.LazyValue;
import unnamed.OneVpnServiceCompanion;
import unnamed.TrafficDisplay;

/** The VPN service: runs the tunnel with the stored config through the Go core. */
public final class OneVpnService extends VpnService {
    public static final OneVpnServiceCompanion Companion = new OneVpnServiceCompanion();
    /** When the running tunnel started (wall clock, ms); null while no tunnel runs. */
    public Long startedAt;
    /** The traffic notification, made on first use. */
    public final LazyValue trafficDisplay = new LazyValue(() -> new TrafficDisplay(this));

    public final boolean switchFrostyGuard(long nodeId) {
        throw new UnsupportedOperationException("issue 3: switch the server for the guard");
    }

    public static String formatDetail(String detail) {
        throw new UnsupportedOperationException("issue 3: format the notification detail");
    }
}
