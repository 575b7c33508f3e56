package unnamed;

import kotlin.coroutines.Continuation;

// kotlin.coroutines.jvm.internal.RestrictedContinuationImpl: a continuation of a restricted suspend
// function (e.g. a sequence builder); its completion must have an empty context.
public abstract class RestrictedContinuation extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
    }
}
