package unnamed;

/** The parts of the VPN config that the traffic notification shows; detail may be null. */
public final class VpnConfig {
    public final String label;
    public final String detail;

    public VpnConfig(String label, String detail) {
        this.label = label;
        this.detail = detail;
    }
}
