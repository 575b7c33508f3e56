package unnamed;

import kotlin.KotlinNothingValueException;

// What Kotlin throws when code after a call that never returns is reached anyway.
public final class Unreachable {
    public static void reached() {
        throw new KotlinNothingValueException();
    }
}
