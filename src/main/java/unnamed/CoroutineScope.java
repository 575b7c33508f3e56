package unnamed;

// kotlinx.coroutines.CoroutineScope, the receiver type that PersistCoroutine casts to. Scopes and
// coroutines made by CoroutineBuilders are of this type (through sd and DetachedCoroutine).
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
