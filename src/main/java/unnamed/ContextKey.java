package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

// kotlinx.coroutines.Job.Key, the key ShareFilesContinuation (case 14) looks up in contexts.
public final class ContextKey {
    public static final ContextKey INSTANCE = new ContextKey(Job.Key);

    public final CoroutineContext.Key<?> real;

    public ContextKey(CoroutineContext.Key<?> real) {
        this.real = real;
    }
}
