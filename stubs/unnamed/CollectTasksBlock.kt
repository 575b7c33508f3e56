// Stand-in for the block that turns each task into an action and adds it to the collected list.
package unnamed

class CollectTasksBlock(val tasks: List<*>, val collected: ArrayList<SuspendAction>, val extra: Any?, val kind: Int) {
    fun collect() {
        for (task in tasks) {
            if (task is SuspendAction) collected.add(task)
        }
    }
}
