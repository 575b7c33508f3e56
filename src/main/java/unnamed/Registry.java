/*
 * Singleton holding a store wrapped in LazyValue with a kind-1 initializer, created once in the
 * static initializer.
 */
package unnamed;

public final class Registry {
    public static final Registry INSTANCE = new Registry();
    public static final LazyValue store;

    static {
        store = new LazyValue(new LazyInitializer((byte) 1));
    }
}
