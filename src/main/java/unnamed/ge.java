package unnamed;

// kotlinx.coroutines.CoroutineScope as ShareFilesContinuation reads its receiver: e is
// coroutineContext, seen through CoroutineCtx.
public interface ge extends CoroutineScope {
    default CoroutineCtx e() {
        return new CoroutineCtx(getCoroutineContext());
    }
}
