package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

// kotlin.coroutines.CoroutineContext as ShareFilesContinuation (case 14) handles it. The library's
// contexts cannot take on this type, so it holds the real context and works on it.
public class CoroutineCtx {
    public final CoroutineContext real;

    public CoroutineCtx(CoroutineContext real) {
        this.real = real;
    }

    // The element under the key, or null; a job comes back as a ParentJob.
    public CtxElement get(ContextKey key) {
        CoroutineContext.Element element = real.get(key.real);
        if (element == null) {
            return null;
        }
        return element instanceof Job ? new ParentJob((Job) element) : new CtxElement(element);
    }

    public CoroutineCtx plus(CoroutineCtx other) {
        return new CoroutineCtx(real.plus(other.real));
    }
}
