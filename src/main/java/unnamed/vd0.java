package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

// kotlinx.coroutines.CoroutineDispatcher as a field type (AppHostApiHandler.ioDispatcher). The
// library's dispatchers are final classes of its own, so this one hands its work to one of them.
public class vd0 extends CoroutineDispatcher {
    public final CoroutineDispatcher target;

    public vd0(CoroutineDispatcher target) {
        this.target = target;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return target.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        target.dispatch(context, block);
    }

    @Override
    public String toString() {
        return target.toString();
    }
}
