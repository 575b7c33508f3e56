package unnamed;

import kotlin.jvm.internal.Intrinsics;

// Kotlin's NullPointerException for a value the shrinker proved is never there.
public final class Failures {
    public static void raise() {
        Intrinsics.throwJavaNpe();
    }
}
