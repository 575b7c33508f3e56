// Stand-in for a deferred suspending action that a BlockRunner collects.
package unnamed

fun interface SuspendAction {
    suspend fun execute()
}
