package unnamed

/**
 * Dart's answer on a BridgeFlutterApi channel: [code, message, details] is a failure, any other
 * list success, and no answer means Dart does not listen on channelName.
 */
class ReplyHandler(val callback: ReplyCallback, val channelName: String) : MessageChannel.Reply {
    override fun reply(reply: Any?) {
        callback(
            when {
                reply !is List<*> -> Result.failure(IllegalStateException("Unable to establish connection on channel: '$channelName'."))
                reply.size > 1 -> Result.failure(IllegalStateException("${reply[0]}: ${reply[1]}"))
                else -> Result.success(Unit)
            }
        )
    }
}
