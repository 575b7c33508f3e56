package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// j is SupervisorJob() in SupervisorJob() + Dispatchers.Main, AppHostApiHandler's scope: a failed
// block does not cancel the others. The first commit reads it as a field, yet every scope needs a
// job of its own (MainActivity.onDestroy cancels the scope, a new activity builds a new one). So j
// is an empty context that brings a new supervisor job (ExceptionPassthrough) into the context it
// is added to.
public final class ch implements CoroutineContext {
    public static final ch j = new ch();

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return new ExceptionPassthrough(null).plus(context);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }
}
