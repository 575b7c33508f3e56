package unnamed;

import kotlin.coroutines.Continuation;

// kotlin.coroutines.jvm.internal.SuspendLambda: the body of a suspend lambda (create,
// invokeSuspend).
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
