package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Assertions {
    /** Reached only by a `when` branch that no value can take, as Kotlin's own check throws. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
