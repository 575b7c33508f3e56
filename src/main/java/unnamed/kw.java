package unnamed;

// kotlin.jvm.functions.Function2: a suspend block taking a receiver and a continuation.
public interface kw extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
