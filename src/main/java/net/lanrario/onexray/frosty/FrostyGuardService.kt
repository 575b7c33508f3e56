/*
 * A background service that checks whether the VPN's current server still works and reacts by
 * clearing state, notifying, or switching servers. onStartCommand runs every request that has a
 * reason in one coroutine job, and requests that arrive meanwhile are parked in pendingRequest and
 * drained in order. handleGuardSwitch reads the VPN status, gets a verdict from GuardJudge and
 * acts on it: awaitRecovery handles a return to the foreign server, and switchServer handles
 * choosing another server through a SwitchLease. requestSwitch sends an in-app broadcast and waits
 * for the matching answer. probe builds a renreNo pingBatch request for the entry outbound. The
 * busy flag, pendingRequest and the companion's last-status fields are the shared state.
 */
package net.lanrario.onexray.frosty

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.frosty.vpn.R
import java.io.Closeable
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import renreNo.RenreNo
import net.lanrario.onexray.MainActivity
import unnamed.AppLog
import unnamed.FrostyGuardVerdict
import unnamed.GuardInfo
import unnamed.GuardJudge
import unnamed.GuardRequest
import unnamed.GuardSkip
import unnamed.GuardStatusHelper
import unnamed.ProbeVerdict
import unnamed.RuntimeSupport
import unnamed.SWITCH_BACK
import unnamed.SWITCH_NEXT
import unnamed.SwitchLease
import unnamed.SwitchReceiver
import unnamed.SwitchRequest
import unnamed.SwitchResult
import unnamed.TimeoutWaiter
import unnamed.VpnState
import unnamed.VpnStatus
import unnamed.XrayLock
import unnamed.skipMessage

class FrostyGuardService : Service() {

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope. onDestroy cancels the
     * whole scope, which stops any guard work still running.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The current guard job. Its isActive state decides whether a new request is parked, replaces
     * the job or starts a fresh one.
     */
    var job: Job? = null
    /**
     * Holds the latest start id. The job's final stopSelf(int) passes it so the service stops only
     * if no newer start arrived in the meantime.
     */
    var startId = 0

    // true while the running job only waits in the background; a network request may then replace it
    @Volatile
    var busy = false

    // Request that arrived while a job was running; a parked network request is not replaced by others.
    var pendingRequest: GuardRequest? = null

    override fun onCreate() {
        super.onCreate()
        AppLog.init()
    }

    // Locked with the job's read of pendingRequest, so a request is never parked after that last read.
    @Synchronized
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.startId = startId
        val reason = intent?.getStringExtra("reason")
        val running = job
        // A start without a reason carries no work. An active job keeps the service alive;
        // otherwise the service stops at once.
        if (reason == null) {
            if (running != null && running.isActive) {
                return START_NOT_STICKY
            }
            stopSelf(startId)
            return START_NOT_STICKY
        }

        val event = GuardRequest(
            reason,
            intent.getStringExtra("network") ?: "",
            intent.getBooleanExtra("bad", false)
        )
        if (running != null && running.isActive) {
            // Only a network request may replace a job that is merely waiting (busy). Every other
            // combination parks the request. For example, a busy job plus a new "stuck" request is
            // parked, while a busy job plus a new "network" request cancels and restarts.
            if (!busy || reason != "network") {
                // Only one request is parked at a time, and a parked network request is
                // overwritten only by a newer network request. For example, with "network" parked,
                // a new "stuck" is dropped; with "stuck" parked, a new "unlock" takes its place.
                if (
                    pendingRequest?.reason != "network" ||
                    reason == "network"
                ) {
                    pendingRequest = event
                }
                AppLog.log("Frosty guard: busy, $reason next")
                return START_NOT_STICKY
            }
            // busy is cleared before the cancel so the replacement job starts unmarked. The cancel
            // interrupts the old job inside its suspended wait.
            busy = false
            running.cancel()
        }
        // After each request the loop takes whatever was parked meanwhile, so all queued work runs
        // inside this one job. The service stops only once the queue is empty: the job then gives
        // up its place under the lock, so a later request starts a new job, and stops with the
        // start id it last saw. A job cancelled for a replacement ends there and leaves the queue
        // to it.
        job = scope.launch {
            var next: GuardRequest? = event
            var last = startId
            while (next != null) {
                handleGuardSwitch(next.reason, next.network, next.bad)
                synchronized(this@FrostyGuardService) {
                    ensureActive()
                    next = pendingRequest
                    pendingRequest = null
                    if (next == null) {
                        job = null
                        last = this@FrostyGuardService.startId
                    }
                }
            }
            stopSelf(last)
        }
        return START_NOT_STICKY
    }

    /**
     * The checks run in order: visible UI, guard lock, VPN status and server data. Any of them can
     * end the run with a skip message before GuardJudge gives a verdict. That verdict picks the
     * status text and the action.
     */
    suspend fun handleGuardSwitch(reason: String, network: String, bad: Boolean) {
        fun skip(state: GuardSkip) = showStatus(reason, skipMessage(reason, state))

        if (AppLog.uiVisible) {
            skip(GuardSkip.SCREEN)
            return
        }
        // When guarding is locked, only a network reason waits for the lock to clear. busy is set
        // during that wait so a newer network request may cancel and replace this job.
        if (!shouldGuard()) {
            if (reason != "network") {
                skip(GuardSkip.LOCK)
                return
            }
            showStatus(reason, "фон (сеть): жду, пока приложение закончит свою проверку")
            busy = true
            // The waiter receives the condition, a monotonic clock, a suspending pause and the
            // wall clock. Its Boolean result is used as "guarding became possible before giving
            // up".
            val clear = try {
                TimeoutWaiter(
                    { shouldGuard() },
                    { SystemClock.elapsedRealtime() },
                    { pause: Long -> delay(pause) },
                    { System.currentTimeMillis() }
                ).awaitTimeout()
            } finally {
                busy = false
            }
            if (!clear) {
                skip(if (AppLog.uiVisible) GuardSkip.SCREEN else GuardSkip.LOCK)
                return
            }
        }

        // Any failure while reading or parsing the stored status is treated the same as no status,
        // which is reported as the VPN being off.
        val status = try {
            AppLog.parseStatus(VpnState.read(this))
        } catch (_: Exception) {
            null
        }
        if (status == null) {
            skip(GuardSkip.OFF)
            return
        }
        val server = GuardStatusHelper.parseServer(status.serverData)
        if (server == null) {
            skip(GuardSkip.OWN)
            return
        }

        // GuardJudge fills probe through the callback. It is used only to explain a NO_VERDICT
        // result.
        var probe: ProbeVerdict? = null
        // coroutineScope makes the judge's child coroutines finish before the verdict is used, and
        // it passes cancellation on to them.
        val guard = coroutineScope {
            GuardJudge.judge(this@FrostyGuardService, status, server, reason, bad) { probe = it }
        }
        AppLog.log("Frosty guard: $reason → $guard")
        val name = server.name
        val networkReason = reason == "network"
        val quotedName = "«${if (name.isBlank()) "Сервер" else name}»"
        // A null text means nothing is posted, because showStatus returns at once on null. The OK
        // and plain no-verdict cases are reported only for network reasons.
        val text = when (guard) {
            FrostyGuardVerdict.NO_VERDICT -> when (probe) {
                ProbeVerdict.ERROR -> "без вердикта — ядро не смогло проверить"
                ProbeVerdict.UNSUPPORTED -> "без вердикта — проверка недоступна"
                else -> if (networkReason) "без вердикта — VPN переподключился или открыли приложение" else null
            }
            FrostyGuardVerdict.OK -> if (networkReason) "$quotedName работает" else null
            FrostyGuardVerdict.OK_RETURN -> "$quotedName работает, пробую вернуться на зарубежный"
            FrostyGuardVerdict.DEAD_MANUAL -> "$quotedName не отвечает (выбран вручную)"
            FrostyGuardVerdict.DEAD_SWITCH -> "$quotedName не отвечает, ищу другой"
        }
        val message = if (text == null) {
            null
        } else {
            // Known reasons get a short label. Any other reason string is shown as it is.
            val reasonText = when (reason) {
                "network" -> "сеть"
                "stuck" -> "застрял"
                "unlock" -> "разблокировка"
                else -> reason
            }
            "фон ($reasonText): $text"
        }
        showStatus(reason, message)

        when (guard) {
            FrostyGuardVerdict.NO_VERDICT -> return
            FrostyGuardVerdict.OK -> {
                // Removing "dead" lets a later DEAD_MANUAL verdict for the same server notify
                // again.
                getSharedPreferences("frosty_guard", MODE_PRIVATE).edit().remove("dead").apply()
                // A caller that marked the server bad is told it works again, with no text and
                // dead=false.
                if (bad) {
                    sendVerdict(server.startedAt, null, false)
                }
            }
            FrostyGuardVerdict.OK_RETURN -> {
                getSharedPreferences("frosty_guard", MODE_PRIVATE).edit().remove("dead").apply()
                if (bad) {
                    sendVerdict(server.startedAt, null, false)
                }
                awaitRecovery(server, reason)
            }
            FrostyGuardVerdict.DEAD_MANUAL -> {
                val prefs = getSharedPreferences("frosty_guard", MODE_PRIVATE)
                // The key ties the dead notice to one VPN start, one server and one network, so
                // each combination notifies once. For example, startedAt 100, serverId a and
                // network wifi give "100|a|wifi".
                val deadKey = "${server.startedAt}|${server.serverId}|$network"
                if (prefs.getString("dead", null) != deadKey) {
                    prefs.edit().putString("dead", deadKey).apply()
                    val deadName = server.name
                    showNotification(getString(R.string.frosty_server_dead, if (!deadName.isBlank()) deadName else "Сервер"))
                }
                // The dead verdict is broadcast every time, even when the notification was
                // suppressed as a repeat.
                sendVerdict(server.startedAt, null, true)
            }
            FrostyGuardVerdict.DEAD_SWITCH -> {
                // A null result means no reply arrived within switchServer's 90-second limit.
                val result = coroutineScope { switchServer(SWITCH_NEXT, server.startedAt) }
                if (result == null) {
                    showStatus(reason, "фон: выбор другого сервера не уложился по времени")
                } else {
                    result.notice?.let { showNotification(it) }
                    // The verdict text is broadcast only while the UI is hidden.
                    if (!AppLog.uiVisible) {
                        result.verdictText?.let { sendVerdict(result.startedAt, it, false) }
                    }
                }
            }
        }
    }

    /**
     * Makes up to three switch-back attempts: the first immediately, and each later one after a
     * 30-second wait and a fresh check of the status. For example, attempts land at about 0 s, 30
     * s and 60 s, plus the time each switch takes. A result with a notice or verdict text ends the
     * loop; three empty results end with a message saying the service stays on the current server.
     */
    suspend fun awaitRecovery(server: GuardInfo, reason: String) {
        var attempt = 0
        while (attempt < 3) {
            if (attempt > 0) {
                try {
                    // Before each wait, a marker in runDir whose text starts with "bg " is
                    // deleted. Any file error is ignored.
                    val marker = File(runDir(), "frosty-guard.busy")
                    if (marker.isFile && marker.readText(Charsets.UTF_8).startsWith("bg ")) {
                        marker.delete()
                    }
                } catch (_: Exception) {
                }
                // busy marks this wait so a new network request may cancel and replace the job.
                busy = true
                try {
                    delay(30_000L)
                } finally {
                    busy = false
                }
                if (!shouldGuard()) {
                    showStatus(
                        reason,
                        skipMessage(reason, if (AppLog.uiVisible) GuardSkip.SCREEN else GuardSkip.LOCK)
                    )
                    return
                }
                val status = try {
                    AppLog.parseStatus(VpnState.read(this))
                } catch (_: Exception) {
                    null
                }
                val current = GuardStatusHelper.parseServer(status?.serverData)
                // There is nothing to return from if the VPN restarted (a different startedAt),
                // has no parsed server, or is no longer on the fallback.
                if (current == null || current.startedAt != server.startedAt || !current.onFallback) {
                    return
                }
            }
            val result = coroutineScope { switchServer(SWITCH_BACK, server.startedAt) }
            if (result == null) {
                showStatus(reason, "фон: возврат на зарубежный не уложился по времени")
                return
            }
            result.notice?.let { showNotification(it) }
            if (!AppLog.uiVisible) {
                result.verdictText?.let { sendVerdict(result.startedAt, it, false) }
            }
            // An empty result counts as not done yet and leads to another attempt.
            if (result.notice != null || result.verdictText != null) {
                return
            }
            attempt++
        }
        val name = server.name
        val reasonText = when (reason) {
            "network" -> "сеть"
            "stuck" -> "застрял"
            "unlock" -> "разблокировка"
            else -> reason
        }
        showStatus(
            reason,
            "фон ($reasonText): вернуться на зарубежный не вышло, остаюсь на «${if (name.isBlank()) "Сервер" else name}»"
        )
    }

    /**
     * The SwitchLease is built on the IO dispatcher, and then the reply is awaited for up to 90 s;
     * a timeout returns null. The lease is closed under NonCancellable so it is released even when
     * the calling job is cancelled. request.startedAt is read after the reply, so any update made
     * to the request during the exchange is reported.
     */
    suspend fun switchServer(target: String, startedAt: Long): SwitchResult? {
        val request = SwitchRequest(target, startedAt)
        var lease: Closeable? = null
        try {
            withContext(Dispatchers.IO) {
                lease = SwitchLease(this@FrostyGuardService, request)
            }
            val reply = withTimeoutOrNull(90_000L) { request.awaitReply() } ?: return null
            return SwitchResult(reply.first, reply.second, request.startedAt)
        } finally {
            withContext(NonCancellable + Dispatchers.IO) {
                lease?.close()
            }
        }
    }

    /**
     * Returns false when the UI is visible or RuntimeSupport refuses the switch. The activity flag
     * parses as busyCount > 0 || (busyAt > 0 && recent): with busyAt 10_000, now 13_000 is active
     * but now 16_000 is not.
     */
    suspend fun requestSwitch(request: SwitchRequest): Boolean {
        if (AppLog.uiVisible) return false
        val busyDir = runDir()
        val busyCount = AppLog.busyCount
        val busyAt = AppLog.busyAt
        val now = SystemClock.elapsedRealtime()
        if (!RuntimeSupport.claimBackgroundBusy(busyDir, busyCount > 0 || busyAt > 0L && now - busyAt < 5_000L)) {
            return false
        }
        // A nanosecond timestamp serves as the request id, which lets SwitchReceiver match its
        // answer to this request.
        val requestId = SystemClock.elapsedRealtimeNanos()
        val done = CompletableDeferred<Pair<Boolean, Long>>()
        val receiver = SwitchReceiver(requestId, done)
        // The receiver is registered before the broadcast so a fast answer cannot be missed. It is
        // not exported, so only this app can deliver to it.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter("net.lanrario.onexray.FROSTY_GUARD_SWITCHED"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        try {
            sendBroadcast(
                Intent("net.lanrario.onexray.FROSTY_GUARD_SWITCH")
                    .setPackage(packageName)
                    .putExtra("startedAt", request.startedAt)
                    .putExtra("request", requestId)
            )
            // No answer within 20 s counts as not switched.
            val answer = withTimeoutOrNull(20_000L) { done.await() } ?: return false
            val switched = answer.first
            val startedAt = answer.second
            // A startedAt of 0 carries no new start time, so request.startedAt changes only on a
            // successful switch that reports one.
            if (switched && startedAt != 0L) {
                request.startedAt = startedAt
            }
            return switched
        } finally {
            // Errors from unregistering are ignored so they cannot hide the result.
            try {
                unregisterReceiver(receiver)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * configJson holds payload.xrayJson, which is itself a JSON string parsed a second time.
     * Exactly one outbound tagged app-entry-0 must exist, since singleOrNull gives null for none
     * or for duplicates. An entry that chains through proxySettings or sockopt.dialerProxy is not
     * probed. Every such case returns UNSUPPORTED.
     */
    suspend fun probe(status: VpnStatus, url: String): ProbeVerdict {
        val config = status.configJson ?: return ProbeVerdict.UNSUPPORTED
        val request = try {
            val xrayJson = Json.parseToJsonElement(config).jsonObject["payload"]
                ?.jsonObject?.get("xrayJson")
                ?.jsonPrimitive?.contentOrNull
            val outbounds = xrayJson?.let { Json.parseToJsonElement(it).jsonObject["outbounds"]?.jsonArray }
            val entry = outbounds
                ?.map { it.jsonObject }
                ?.singleOrNull { it["tag"]?.jsonPrimitive?.contentOrNull == "app-entry-0" }
            val sockopt = entry?.get("streamSettings")?.jsonObject?.get("sockopt") as? JsonObject
            if (entry != null && entry["proxySettings"] == null && sockopt?.get("dialerProxy") == null) {
                // Only the entry outbound is probed, without chained proxies.
                val outboundsJson = buildJsonObject {
                    put("outbounds", buildJsonArray { add(entry) })
                }.toString()
                buildJsonObject {
                    put("apiVersion", 3)
                    put("method", "pingBatch")
                    putJsonObject("payload") {
                        putJsonArray("configs") {
                            addJsonObject { put("xrayJson", outboundsJson) }
                        }
                        put("timeout", 5)
                        put("url", url)
                        put("downloadBytes", 65_536L)
                    }
                }.toString()
            } else {
                null
            }
        } catch (_: IllegalArgumentException) {
            null
        }
        if (request == null) return ProbeVerdict.UNSUPPORTED

        val response = try {
            // The shared mutex lets only one renreNo call run at a time. Any exception from the
            // call maps to ERROR.
            XrayLock.mutex.withLock {
                RenreNo.invoke(request)
            }
        } catch (_: Exception) {
            return ProbeVerdict.ERROR
        }
        // Only the first result is read. Success with at least 65_536 bytes gives OK, success with
        // no byte count gives UNSUPPORTED, and anything else gives FAILED; for example, 40_000
        // bytes gives FAILED. A missing result, a top-level failure or unparsable JSON gives
        // ERROR.
        try {
            val root = Json.parseToJsonElement(response).jsonObject
            if (root["success"]?.jsonPrimitive?.booleanOrNull == true) {
                val first = root["data"]?.jsonObject?.get("results")?.jsonArray?.firstOrNull()
                if (first != null) {
                    val result = first.jsonObject
                    val success = result["success"]?.jsonPrimitive?.booleanOrNull == true
                    val bytes = result["bytes"]?.jsonPrimitive?.longOrNull
                    if (success) {
                        if (bytes == null) return ProbeVerdict.UNSUPPORTED
                        if (bytes >= 65_536L) return ProbeVerdict.OK
                    }
                    return ProbeVerdict.FAILED
                }
            }
        } catch (_: IllegalArgumentException) {
        }
        return ProbeVerdict.ERROR
    }

    /**
     * True only when the UI is hidden and RuntimeSupport reports no lock. The lock check gets the
     * same 5-second activity rule that requestSwitch uses, plus the wall clock.
     */
    fun shouldGuard(): Boolean {
        val busyDir = runDir()
        val screen = AppLog.uiVisible
        val busyCount = AppLog.busyCount
        val busyAt = AppLog.busyAt
        val now = SystemClock.elapsedRealtime()
        val active = busyCount > 0 || busyAt > 0L && now - busyAt < 5_000L
        return !screen && !RuntimeSupport.isUiBusy(busyDir, active, System.currentTimeMillis())
    }

    /**
     * Does nothing while the UI is visible, and any failure is logged instead of thrown. The text
     * is split at the first ": ", so "a: b: c" gives title "a" and detail "b: c". Text with no
     * separator becomes the title alone, with no body text.
     */
    fun showNotification(text: String) {
        if (AppLog.uiVisible) return
        try {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(
                NotificationChannel(
                    "frosty.switch",
                    getString(R.string.frosty_switch_channel),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            val open = Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent that opens
            // MainActivity.
            val pending = PendingIntent.getActivity(
                this,
                424,
                open,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val separator = text.indexOf(": ")
            val title = if (separator == -1) text else text.substring(0, separator)
            val detail = text.substringAfter(": ", "")
            val notification = Notification.Builder(this, "frosty.switch")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .run {
                    if (detail.isNotEmpty()) setContentText(detail) else this
                }
                .setStyle(Notification.BigTextStyle().bigText(detail.ifEmpty { null }))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setShowWhen(true)
                .build()
            // The fixed id 424 makes each new notice replace the previous one.
            manager.notify(424, notification)
        } catch (e: Exception) {
            AppLog.logError("Frosty guard: notice failed", e)
        }
    }

    // The same text for a non-network reason is shown at most once in ten minutes.
    fun showStatus(reason: String, text: String?) {
        text ?: return
        val now = SystemClock.elapsedRealtime()
        // The lock is on Companion because the last-status fields are shared by every instance.
        // Network reasons skip the repeat check and do not update the stored text. For example,
        // the same "stuck" text posted at 0 and again at 5 minutes is dropped the second time, but
        // posted at 11 minutes it is shown.
        synchronized(Companion) {
            if (reason != "network") {
                if (text == lastNoticeText && now - lastNoticeAt < 600_000L) return
                lastNoticeText = text
                lastNoticeAt = now
            }
        }
        GuardStatusHelper.postStatus(this, text)
    }

    /**
     * A broadcast restricted to this package. text may be null, and dead marks a server that was
     * chosen by hand and is not responding.
     */
    fun sendVerdict(startedAt: Long, text: String?, dead: Boolean) {
        sendBroadcast(
            Intent("net.lanrario.onexray.FROSTY_GUARD_VERDICT")
                .setPackage(packageName)
                .putExtra("startedAt", startedAt)
                .putExtra("text", text)
                .putExtra("dead", dead)
        )
    }

    /**
     * Holds the busy marker and is the directory passed to RuntimeSupport's checks.
     */
    fun runDir(): File = File(filesDir, "run")

    override fun onDestroy() {
        // Cancelling the scope also cancels the running guard job and its pending waits.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * The service is started only and does not support binding.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * The last status text posted for a non-network reason, and the elapsedRealtime when it
         * was posted.
         */
        var lastNoticeText: String? = null
        var lastNoticeAt = 0L
    }
}
