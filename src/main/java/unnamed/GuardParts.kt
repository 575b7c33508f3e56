// The background guard's own parts, used by FrostyGuardService and its older helpers.
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.io.Closeable
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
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

/** One guard request: reason (network, stuck, unlock), the network it concerns, and whether the caller marked the server bad. */
class GuardRequest(val reason: String, val network: String, val bad: Boolean)

/**
 * The server the VPN runs, parsed from the status's serverData; onFallback marks the fallback server,
 * auto a server the app chose itself (the guard may then switch away from it).
 */
class GuardInfo(val name: String, val serverId: String, val startedAt: Long, val onFallback: Boolean, val auto: Boolean)

/** What a switch gave: an optional notice, an optional verdict text, and the VPN start it ended on. */
class SwitchResult(val notice: String?, val verdictText: String?, val startedAt: Long)

/** One switch exchange; startedAt follows the VPN start the switch lands on. */
class SwitchRequest(val target: String, var startedAt: Long) {
    /** Completed by the SwitchLease once the VPN answered. */
    val reply = CompletableDeferred<Pair<String?, String?>>()

    /** The reply as (notice, verdict text). */
    suspend fun awaitReply(): Pair<String?, String?> = reply.await()
}

class VerdictHolder {
    var verdict: FrostyGuardVerdict? = null
}

/** The one lock for calls into the core: only one renreNo call runs at a time. */
object XrayLock {
    @JvmField val mutex = Mutex()
}

object GuardJudge {
    /** What the probe downloads through the entry outbound: at least 64 KiB must arrive in time. */
    @JvmField var probeUrl = "https://speed.cloudflare.com/__down?bytes=65536"

    suspend fun judge(
        service: FrostyGuardService,
        status: VpnStatus,
        server: GuardInfo,
        reason: String,
        bad: Boolean,
        onProbe: (ProbeVerdict) -> Unit,
    ): FrostyGuardVerdict {
        var probe = service.probe(status, probeUrl)
        // One failed download may be a blip; unless the caller already saw the server fail, a
        // second one confirms it.
        if (probe == ProbeVerdict.FAILED && !bad) probe = service.probe(status, probeUrl)
        onProbe(probe)
        // The verdict is for the start that was probed: a VPN restarted meanwhile, or the app
        // opened, gets none.
        val now = GuardStatusHelper.parseServer(readStatus(service)?.serverData)
        if (AppLog.uiVisible || now?.startedAt != server.startedAt) return FrostyGuardVerdict.NO_VERDICT
        return when (probe) {
            ProbeVerdict.OK -> if (server.onFallback) FrostyGuardVerdict.OK_RETURN else FrostyGuardVerdict.OK
            ProbeVerdict.FAILED -> if (server.auto) FrostyGuardVerdict.DEAD_SWITCH else FrostyGuardVerdict.DEAD_MANUAL
            else -> FrostyGuardVerdict.NO_VERDICT
        }
    }
}

/** The VPN's stored status, or null when it is off or unreadable. */
fun readStatus(context: Context): VpnStatus? = try {
    AppLog.parseStatus(VpnState.read(context))
} catch (_: Exception) {
    null
}

object GuardStatusHelper {
    /** OneVpnService's serverData; only the app's own servers carry a serverId, a config the user brought has none. */
    fun parseServer(serverData: String?): GuardInfo? {
        val json = try {
            JSONObject(serverData ?: return null)
        } catch (_: Exception) {
            return null
        }
        val id = json.optString("serverId")
        if (id.isEmpty()) return null
        return GuardInfo(json.optString("name"), id, json.optLong("startedAt"), json.optBoolean("onFallback"), json.optBoolean("auto"))
    }

    /** A short toast: the guard runs in the background, so it is posted to the main thread. */
    fun postStatus(context: Context, text: String) {
        AppLog.log("Frosty guard: $text")
        val app = context.applicationContext
        Handler(Looper.getMainLooper()).post { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
    }
}

fun reasonLabel(reason: String) = when (reason) {
    "network" -> "сеть"
    "stuck" -> "застрял"
    "unlock" -> "разблокировка"
    else -> reason
}

/** With the app open, it shows the server itself: no text then. */
fun skipMessage(reason: String, state: GuardSkip): String? = when (state) {
    GuardSkip.SCREEN -> null
    GuardSkip.LOCK -> "приложение проверяет сервер само, пропускаю"
    GuardSkip.OFF -> "VPN выключен, проверять нечего"
    GuardSkip.OWN -> "сервер не из приложения, не проверяю"
}?.let { "фон (${reasonLabel(reason)}): $it" }

/** The verdict on the server the VPN runs now, judged as for a request of that reason. */
suspend fun FrostyGuardService.fetchVerdict(request: GuardRequest, reason: String): FrostyGuardVerdict {
    val status = readStatus(this) ?: return FrostyGuardVerdict.NO_VERDICT
    val server = GuardStatusHelper.parseServer(status.serverData) ?: return FrostyGuardVerdict.NO_VERDICT
    return coroutineScope { GuardJudge.judge(this@fetchVerdict, status, server, reason, request.bad) {} }
}

/** Ends the current guard job when it outlives every wait it may make (lock, recovery and switches). */
suspend fun FrostyGuardService.watchdog() {
    delay(600_000L)
    AppLog.warn("Frosty guard: job stuck, cancelled")
    job?.cancel()
}

/** Runs the VPN's answer to a FROSTY_GUARD_SWITCH request in its scope. */
fun launchSwitch(scope: CoroutineScope, job: GuardSwitchJob) {
    scope.launch { job.run() }
}

/** The busy marker requestSwitch wrote for a background run ("bg ..."); one the UI wrote stays. */
fun FrostyGuardService.releaseBusy() {
    try {
        val marker = File(runDir(), "frosty-guard.busy")
        if (marker.isFile && marker.readText().startsWith("bg ")) marker.delete()
    } catch (_: Exception) {
    }
}

/** Holds a switch for the guard while it waits for the reply; closing releases it. */
class SwitchLease(val service: FrostyGuardService, val request: SwitchRequest) : Closeable {
    // The exchange with the VPN runs in the service's scope; the reply names the server it landed on.
    val exchange = service.scope.launch {
        val switched = service.requestSwitch(request)
        val name = GuardStatusHelper.parseServer(readStatus(service)?.serverData)?.name.orEmpty().ifBlank { "Сервер" }
        request.reply.complete(
            when {
                // A failed return is no news: the guard tries again.
                !switched -> if (request.target == SWITCH_NEXT) "Сервер не отвечает: сменить его не вышло" to null else null to null
                request.target == SWITCH_NEXT -> "Сервер не отвечал: переключился на «$name»" to "переключился на «$name»"
                else -> "Зарубежный снова доступен: вернулся на «$name»" to "вернулся на «$name»"
            }
        )
    }

    override fun close() {
        exchange.cancel()
        service.releaseBusy()
    }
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
    val request: GuardRequest,
    completion: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GuardCoroutine(kind, service, request).run(scope)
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
