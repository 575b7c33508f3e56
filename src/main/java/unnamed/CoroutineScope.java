package unnamed;

// kotlinx.coroutines.CoroutineScope, the receiver type that PersistCoroutine casts to. Scopes and
// coroutines made by CoroutineBuilders are of this type. coroutineCtx is its coroutineContext,
// seen through CoroutineCtx as ShareFilesContinuation reads it.
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
    default CoroutineCtx coroutineCtx() {
        return new CoroutineCtx(getCoroutineContext());
    }
}
