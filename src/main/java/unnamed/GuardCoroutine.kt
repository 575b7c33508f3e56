package unnamed

import java.util.concurrent.CancellationException
import renreNo.RenreNo
import net.lanrario.onexray.frosty.FrostyGuardService

/**
 * Branches on kind: 0 inspects a list, 1 runs a RenreNo command, any other value runs a guard
 * switch.
 */
class GuardCoroutine(
    private val kind: Byte,
    private val input: Any?,
    private val extra: Any?,
) {
    suspend fun run(scope: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val iterator = (input as List<*>).iterator()
                if (!iterator.hasNext()) {
                    return scope
                }
                // Items of this list are never instantiated: a present item is either null or unreachable.
                if (iterator.next() == null) {
                    throw NullPointerException()
                }
                Unreachable.reached()
                return null
            }
            1 -> {
                val input = input as String
                val mutex = XrayLock.mutex
                mutex.lock()
                // The lock covers only the RenreNo call; the result is sent after release, on the
                // main dispatcher.
                val result = try {
                    runCatching { RenreNo.invoke(input) }
                } finally {
                    mutex.unlock(null)
                }
                val callback = extra as ResultCallback
                Coroutines.switchTo(UiDispatchers.main) {
                    callback.send(result)
                }
                return Unit
            }
            else -> {
                val guardEvent = extra as GuardRequest
                val guardService = input as FrostyGuardService
                // Taken before the switch so the finished handler gets this task's job, or null if
                // it has none.
                val job = (scope as TaskScope).taskContext.lookup(ContextKeys.job) as TaskJob?
                try {
                    guardService.handleGuardSwitch(guardEvent.reason, guardEvent.network, guardEvent.bad)
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    AppLog.error("Frosty guard failed", cause)
                    guardService.showStatus(
                        guardEvent.reason,
                        "\u0444\u043e\u043d: \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u0441\u043b\u043e\u043c\u0430\u043b\u0430\u0441\u044c",
                    )
                } finally {
                    // Cleanup runs on the main dispatcher and must not be cancelled.
                    Coroutines.switchTo(Contexts.combine(UninterruptibleContext.instance, UiDispatchers.main)) {
                        guardService.stopSelf(guardService.startId)
                    }
                }
                return Unit
            }
        }
    }
}
