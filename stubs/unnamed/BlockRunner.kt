// Stand-in for the runner that lets a CollectTasksBlock gather actions (see RuntimeSupport.runAll).
package unnamed

fun interface BlockRunner {
    suspend fun run(block: CollectTasksBlock)
}
