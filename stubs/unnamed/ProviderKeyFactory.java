package unnamed;

/**
 * Stand-in for the holder of the per-provider keys ("provider:<code>"); callers build the key
 * themselves, the holder and its delegated-property table are only touched.
 */
public final class ProviderKeyFactory {
    public static final PropertyRef[] properties = new PropertyRef[0];
}
