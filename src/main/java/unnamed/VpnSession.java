package unnamed;

/** One run of the tunnel and the config it was started with. */
public final class VpnSession {
    public final VpnConfig config;

    public VpnSession(VpnConfig config) {
        this.config = config;
    }
}
