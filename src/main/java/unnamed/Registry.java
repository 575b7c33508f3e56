package unnamed;

public final class Registry {
    public static final Registry INSTANCE = new Registry();
    public static final LazyValue store;

    static {
        // The value is created on first access, not when the class loads.
        LazyInitializer initializer = new LazyInitializer((byte) 1);
        store = new LazyValue(initializer);
    }
}
