package unnamed

/**
 * Java's way to kotlin.Result's inline-class members, whose real names (box-impl,
 * constructor-impl) Java cannot spell.
 */
object Results {
    /** The raw value is the value itself or a Result.Failure. */
    @JvmStatic
    fun constructor_impl(value: Any?): Any? = value

    /** Wraps a raw value (or Result.Failure) into a boxed Result. */
    @JvmStatic
    fun box_impl(value: Any?): Any = Result.success(value)
}
