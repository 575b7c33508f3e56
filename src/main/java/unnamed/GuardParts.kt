// The background guard's own parts, used by FrostyGuardService and its older helpers.
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.Closeable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import net.lanrario.onexray.frosty.FrostyGuardService

/** The judge's verdict on the current server. */
enum class FrostyGuardVerdict { NO_VERDICT, OK, OK_RETURN, DEAD_MANUAL, DEAD_SWITCH }

/** What the core's probe of the entry outbound gave. */
enum class ProbeVerdict { OK, FAILED, ERROR, UNSUPPORTED }

/** Why a run ends before a verdict: the screen is up, the app holds the lock, the VPN is off, or the server is not guarded. */
enum class GuardSkip { SCREEN, LOCK, OFF, OWN }

/** The targets of a switch: the next server, or back to the foreign one. */
const val SWITCH_NEXT = "next"
const val SWITCH_BACK = "back"

typealias GuardRequest = PendingSwitch
typealias GuardVerdict = FrostyGuardVerdict
/** The core's host: calls into renreNo hold its one lock. */
typealias XrayHost = XrayLock

/** One guard request: reason (network, stuck, unlock), the network it concerns, and whether the caller marked the server bad. */
class PendingSwitch(val reason: String, val network: String, val bad: Boolean)

/** The server the VPN runs, parsed from the status's serverData; onFallback marks the fallback server. */
class GuardInfo(val name: String, val serverId: String, val startedAt: Long, val onFallback: Boolean)

/** What a switch gave: an optional notice, an optional verdict text, and the VPN start it ended on. */
class SwitchResult(val notice: String?, val verdictText: String?, val startedAt: Long)

/** One switch exchange; startedAt follows the VPN start the switch lands on. */
class PingRequest(val target: String, var startedAt: Long) {
    /** The reply as (notice, verdict text). */
    suspend fun awaitReply(): Pair<String?, String?> = throw UnsupportedOperationException("issue 7: await the switch reply")
}

class VerdictHolder {
    var verdict: GuardVerdict? = null
}

/** The one lock for calls into the core: only one renreNo call runs at a time. */
object XrayLock {
    @JvmField val mutex = Mutex()
}

object GuardJudge {
    suspend fun judge(
        service: FrostyGuardService,
        status: VpnStatus,
        server: GuardInfo,
        reason: String,
        bad: Boolean,
        onProbe: (ProbeVerdict) -> Unit,
    ): FrostyGuardVerdict = throw UnsupportedOperationException("issue 7: judge the server")
}

object CloseHelper {
    fun parseServer(serverData: String?): GuardInfo? = throw UnsupportedOperationException("issue 7: parse the server data")

    fun postStatus(context: Context, text: String): Unit = throw UnsupportedOperationException("issue 7: post the guard status")
}

fun skipMessage(reason: String, state: GuardSkip): String? = throw UnsupportedOperationException("issue 7: skip message")

suspend fun FrostyGuardService.fetchVerdict(request: GuardRequest, action: String): GuardVerdict =
    throw UnsupportedOperationException("issue 7: fetch a verdict")

suspend fun FrostyGuardService.watchdog(): Unit = throw UnsupportedOperationException("issue 7: guard watchdog")

/** Holds a switch for the guard while it waits for the reply; closing releases it. */
class SwitchLease(val service: FrostyGuardService, val request: PingRequest) : Closeable {
    init {
        throw UnsupportedOperationException("issue 7: request the switch")
    }

    override fun close(): Unit = throw UnsupportedOperationException("issue 7: release the switch")
}

/** Completes done with (ok, startedAt) from the FROSTY_GUARD_SWITCHED answer to this request. */
class SwitchReceiver(val requestId: Long, val done: CompletableDeferred<Pair<Boolean, Long>>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Answers to other requests are ignored.
        if (intent.getLongExtra("request", 0L) != requestId) return
        done.complete(intent.getBooleanExtra("ok", false) to intent.getLongExtra("startedAt", 0L))
    }
}

/** Runs one guard request as a launched block (kind 2), through GuardCoroutine. */
class PassiveTask(
    val service: FrostyGuardService,
    val request: PendingSwitch,
    completion: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GuardCoroutine(kind, service, request).collectNonNullSource(scope)
    }
}

fun interface FlagSource {
    fun get(): Any?
}

fun interface ValueSource {
    fun get(): Any?
}

fun interface Delayer {
    suspend fun delay(ms: Long)
}

fun interface ResultCallback {
    fun send(result: Result<String>)
}
