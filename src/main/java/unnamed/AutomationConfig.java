package unnamed;

/** The automation switch and its token; token is null until one is made. */
public final class AutomationConfig {
    public final boolean enabled;
    public final String token;

    public AutomationConfig(boolean enabled, String token) {
        this.enabled = enabled;
        this.token = token;
    }
}
