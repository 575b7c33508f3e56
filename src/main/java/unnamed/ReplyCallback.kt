package unnamed

/** Kind 0 takes the outcome of a vpnStatusChanged send: a failure is only logged. */
class ReplyCallback(val kind: Byte) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { AppLog.warn("vpnStatusChanged not delivered", it) }
    }
}
