// Stand-in for the library bootstrap LibraryLoader runs once: the host has no native part to load,
// so only the first call is recorded.
package unnamed;

public final class Bootstrap {
    public static volatile boolean initialized;

    public static synchronized void ensureInitialized() {
        initialized = true;
    }
}
