/*
 * Loads a callback class by name and creates it through its no-argument constructor, and adds two
 * FrostyGuardService helpers. One fetches a verdict and stores it in a shared holder before
 * returning it. The other runs a block while a launched watchdog coroutine is active.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lanrario.onexray.frosty.FrostyGuardService

class GuardActionRunner(
    private val context: Context,
    private val className: String,
    private val input: ActionInput,
    private val output: ActionOutput,
) {
    suspend fun runCallback() {
        // Class.forName throws ClassNotFoundException when no class has this name.
        val callbackClass = Class.forName(className)

        // The check runs before instantiation, so a class that does not implement ActionCallback
        // fails with IllegalStateException and its constructor never runs.
        if (!ActionCallback::class.java.isAssignableFrom(callbackClass)) {
            error("Provided class must implement ActionCallback.")
        }

        Casts.fail(callbackClass.getDeclaredConstructor().newInstance())
        // Dispatch past this point is unreachable.
        throw NullPointerException()
    }
}

suspend fun FrostyGuardService.awaitVerdict(
    request: GuardRequest,
    action: String,
    holder: VerdictHolder,
): FrostyGuardVerdict {
    val verdict = fetchVerdict(request, action)
    // The verdict is stored before it is returned, so any other reader of the holder sees the same
    // value.
    holder.verdict = verdict
    return verdict
}

// Runs the block while a watchdog job is active; the watchdog is cancelled afterwards.
suspend fun CoroutineScope.runWithWatchdog(
    service: FrostyGuardService,
    block: suspend () -> Any?,
): Any? {
    val watchdog = launch { service.watchdog() }
    try {
        return block()
    } finally {
        watchdog.cancel()
    }
}
