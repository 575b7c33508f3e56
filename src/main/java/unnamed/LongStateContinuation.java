/*
 * Resume state for TimeoutWaiter.awaitTimeout, with a spare long slot. invokeSuspend stores the
 * result, sets the sign bit of stateBits and calls awaitTimeout again, passing itself.
 */
package unnamed;

public final class LongStateContinuation extends ContinuationImpl {
    public int stateBits;
    public final TimeoutWaiter owner;
    public long savedLong;
    public Object result;

    public LongStateContinuation(TimeoutWaiter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.awaitTimeout(this);
    }
}
