package unnamed;

/** The stored VPN status as AppLog.parseStatus reads it: the current server's data and the config the tunnel runs. */
public final class VpnStatus {
    public final String serverData;
    public final String configJson;

    public VpnStatus(String serverData, String configJson) {
        this.serverData = serverData;
        this.configJson = configJson;
    }
}
