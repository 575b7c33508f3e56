package unnamed

/**
 * The answer callback of one pigeon call: invoke takes the boxed kotlin.Result and replies to Dart
 * with [value] or, for a failure, [code, message, details].
 */
class HostApiCallback(val reply: MessageChannel.Reply) {
    fun invoke(result: Any?) {
        val outcome = result as Result<*>
        val error = outcome.exceptionOrNull()
        reply.reply(if (error != null) wrapError(error) else listOf(outcome.getOrNull().takeIf { it != Unit }))
    }

    companion object {
        @JvmStatic
        fun wrapError(error: Throwable): List<Any?> =
            listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
    }
}
