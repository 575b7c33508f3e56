package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// The suspend block { deferred.await() } that ShareFilesContinuation (case 14) runs blocking.
// Kind 1 is the only kind the code creates.
public final class AwaitBody extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BlockingDeferred deferred;
    public final byte kind;
    public int label;

    public AwaitBody(BlockingDeferred deferred, Continuation continuation, byte kind) {
        super(2, continuation);
        this.deferred = deferred;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object receiver, Continuation completion) {
        return new AwaitBody(deferred, completion, kind);
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((AwaitBody) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // The value, or COROUTINE_SUSPENDED; the value then comes back as result.
            return deferred.await(this);
        }
        return result;
    }
}
