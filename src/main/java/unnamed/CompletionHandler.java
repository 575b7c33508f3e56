package unnamed;

import kotlin.jvm.functions.Function1;

// kotlinx.coroutines' CompletionHandler, (Throwable?) -> Unit.
public interface CompletionHandler extends Function1<Object, Object> {
}
