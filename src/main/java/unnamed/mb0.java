package unnamed;

import kotlin.coroutines.CoroutineContext;

// x is CoroutineContext.plus: a context holding the elements of both, b's winning on a clash.
public final class mb0 {
    public static CoroutineContext x(CoroutineContext a, CoroutineContext b) {
        return a.plus(b);
    }
}
