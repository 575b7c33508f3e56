/*
 * Wraps a block in a SuspendLambda whose outcome goes to a BlockingDeferred, not to its caller.
 * create copies the fields into a fresh instance bound to a receiver, invoke starts that instance,
 * and invokeSuspend runs block once, then completes or fails the deferred.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

// The suspend block that ShareFilesContinuation (case 14) starts undispatched: it runs block with
// its own receiver and completes the deferred with the outcome, a failure included. Kind 9 is the
// only kind the code creates.
public final class BlockBody extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BlockingDeferred deferred;
    public final Function2 block;
    public final byte kind;
    public Object receiver;
    public int label;

    public BlockBody(BlockingDeferred deferred, Function2 block, Continuation continuation, byte kind) {
        super(2, continuation);
        this.deferred = deferred;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object receiver, Continuation completion) {
        BlockBody body = new BlockBody(deferred, block, completion, kind);
        // Only the copy that create returns gets the receiver, and invoke runs that copy, not this
        // instance.
        body.receiver = receiver;
        return body;
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((BlockBody) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            if (label == 0) {
                // The label is set before calling block. A later resume then skips the call and
                // completes the deferred with the resumed value.
                label = 1;
                result = block.invoke(receiver, this);
                // On suspension the marker is returned. Resumption re-enters with block's result,
                // or with its failure, which throwOnFailure rethrows into the catch.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            }
            deferred.complete(result);
        } catch (Throwable failure) {
            deferred.fail(failure);
        }
        // This lambda always finishes with Unit, so block's value or failure reaches only the
        // deferred.
        return Unit.INSTANCE;
    }
}
