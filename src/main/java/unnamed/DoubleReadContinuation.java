/*
 * Resume state for a suspended getDouble call on the shared-preferences registrar. When resumed,
 * it records the result, sets the sign bit of label and calls getDouble again with null for the
 * first two arguments, passing itself so that the call can pick up where it stopped.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;

public final class DoubleReadContinuation extends ContinuationImpl {
    public int label;
    public final SharedPreferencesAsyncApiRegistrar registrar;
    public Object result;

    public DoubleReadContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.registrar.getDouble(null, null, this);
    }
}
