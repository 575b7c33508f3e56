package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

// A cast the shrinker proved can never succeed (no ActionCallback implementation is kept):
// throws kotlin's ClassCastException for the value.
public final class Casts {
    public static void fail(Object value) {
        TypeIntrinsics.throwCce(value, "unnamed.ActionCallback");
    }
}
