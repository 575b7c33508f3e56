/*
 * Holds resume state for a suspended FlowMapper.collect call: invokeSuspend stores the resumed
 * result, sets the sign bit of label and re-enters collect, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CallContinuation extends ContinuationImpl {
    public int label;
    public final FlowMapper owner;
    public Object result;

    public CallContinuation(FlowMapper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
