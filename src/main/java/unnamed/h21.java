package unnamed;

import kotlin.coroutines.Continuation;

// kotlin.coroutines.jvm.internal.SuspendLambda whose members carry shortened names in the
// subclasses: e is invoke, i is create, m is invokeSuspend. The real members forward to them, so
// the runtime drives a subclass as an ordinary coroutine.
public abstract class h21 extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public h21(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object e(Object receiver, Object completion);

    public abstract Continuation i(Object receiver, Continuation completion);

    public abstract Object m(Object result);

    public final Object invoke(Object receiver, Object completion) {
        return e(receiver, completion);
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return i(receiver, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return m(result);
    }
}
