package unnamed;

// Kotlin's error(message): throws IllegalStateException.
public final class StateError {
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
