package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

// kotlinx.coroutines' launch, CoroutineScope(context) and CoroutineScope.cancel(). launch builds
// its coroutine the way the library's launch does, but as a DetachedCoroutine, so the job it
// returns is a TaskHandle and the block's receiver is a CoroutineScope.
public final class CoroutineBuilders {

    // The last argument is launch$default's mask: bit 1 takes the default context, bit 2 the
    // default start. A lazy start is not supported: no caller asks for one.
    public static TaskHandle launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        DetachedCoroutine coroutine = new DetachedCoroutine(CoroutineContextKt.newCoroutineContext(scope, context), true);
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    // Like CoroutineScope(context): a context without a job gets a new one.
    public static CoroutineScope CoroutineScope(CoroutineContext context) {
        CoroutineContext scopeContext = CoroutineScopeKt.CoroutineScope(context).getCoroutineContext();
        return () -> scopeContext;
    }

    public static void cancel(kotlinx.coroutines.CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, (CancellationException) null);
    }
}
