package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

// kotlinx.coroutines.CompletedExceptionally, the final state of a failed job; cause is its field.
public final class FailedState extends CompletedExceptionally {
    public FailedState(Throwable cause) {
        super(cause, false);
    }
}
