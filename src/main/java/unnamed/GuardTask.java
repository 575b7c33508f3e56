package unnamed;

import kotlin.jvm.functions.Function1;

// kotlinx.coroutines' CompletionHandler, (Throwable?) -> Unit; g hands it the cause.
public interface GuardTask extends Function1<Object, Object> {
    default void g(Throwable cause) {
        invoke(cause);
    }
}
