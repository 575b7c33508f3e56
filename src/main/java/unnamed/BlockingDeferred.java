package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupport;

// kotlinx.coroutines' CompletableDeferredImpl (private to the library): a job that completes with
// a value or a failure and can be awaited.
public final class BlockingDeferred extends JobSupport {

    public BlockingDeferred() {
        super(true);
    }

    // The job's state: a value, a FailedState, or an incomplete state while it runs.
    public Object state() {
        Object state = getState$kotlinx_coroutines_core();
        if (state instanceof CompletedExceptionally && !(state instanceof FailedState)) {
            return new FailedState(((CompletedExceptionally) state).cause);
        }
        return state;
    }

    public boolean complete(Object value) {
        return makeCompleting$kotlinx_coroutines_core(value);
    }

    public boolean fail(Throwable cause) {
        return makeCompleting$kotlinx_coroutines_core(new FailedState(cause));
    }

    // Deferred.await: the value, or COROUTINE_SUSPENDED until there is one; a failure is thrown.
    public Object await(Continuation continuation) {
        return awaitInternal(continuation);
    }
}
