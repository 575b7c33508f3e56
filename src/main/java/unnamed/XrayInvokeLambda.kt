package unnamed

import renreNo.RenreNo

// Runs one RenreNo command while holding the host's lock and hands the outcome to the callback.
class XrayInvokeLambda(
    private val host: XrayLock,
    private val resultCallback: ResultCallback,
    private val input: String,
) {
    suspend fun invoke(scope: TaskScope) {
        val mutex = host.mutex
        mutex.lock()
        try {
            // A RenreNo failure reaches the callback as a failed Result instead of escaping past
            // it.
            val result = runCatching { RenreNo.invoke(input) }
            resultCallback.send(result)
        } finally {
            mutex.unlock(null)
        }
    }
}
