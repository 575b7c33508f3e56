package unnamed;

// A suspend function of one argument: Kotlin's SuspendFunction marker on a Function2 whose
// second argument is the continuation.
public interface SuspendFunction extends kotlin.coroutines.jvm.internal.SuspendFunction, kotlin.jvm.functions.Function2<Object, Object, Object> {
}
