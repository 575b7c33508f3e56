package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

// kotlinx.coroutines' StandaloneCoroutine (private to the library), the coroutine of launch: a
// failure nobody awaits goes to the context's exception handler.
public class DetachedCoroutine extends CoroutineBase implements TaskHandle, CoroutineScope {

    public DetachedCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    public DetachedCoroutine(CoroutineCtx parentContext, boolean active) {
        this(parentContext.real, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
