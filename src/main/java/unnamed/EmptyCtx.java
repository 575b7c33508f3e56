/*
 * Wraps the library's empty context once. All callers share INSTANCE, and the private constructor
 * allows no other.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

// kotlin.coroutines.EmptyCoroutineContext.
public final class EmptyCtx extends CoroutineCtx {
    public static final EmptyCtx INSTANCE = new EmptyCtx();

    private EmptyCtx() {
        super(EmptyCoroutineContext.INSTANCE);
    }
}
