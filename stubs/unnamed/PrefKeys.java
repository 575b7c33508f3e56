package unnamed;

import java.util.Set;

/** Stand-in for the DataStore keys of the stored providers. */
public final class PrefKeys {
    /** The codes of the stored providers; each has its entries under "provider:<code>". */
    public static final PrefKey<Set<String>> providers = new PrefKey<>("providers");
    public static final ProviderKeyFactory providerKeys = new ProviderKeyFactory();
}
