/*
 * Robolectric tests for FrostyGuardService, which checks in the background whether the VPN's
 * current server still downloads data and answers with a toast, notification 424, verdict
 * broadcasts or a switch to the fallback outbound. Most tests start the VPN through VpnState and
 * ServiceHost and point GuardJudge.probeUrl at a local HTTP server, whose /big path stands for a
 * working server and /small for a dead one. They then run a guard and read back the toast, the
 * notice, the stored status and the broadcasts sent. AppLog and FrostyGuardService fields are
 * reset in setUp and stop because they survive from one test to the next.
 */
package net.lanrario.onexray.frosty

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.lanrario.onexray.vpn.OneVpnService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import renreNo.RenreNo
import unnamed.AppLog
import unnamed.GuardJudge
import unnamed.ProbeVerdict
import unnamed.ServiceHost
import unnamed.TunnelBuilderShadow
import unnamed.VpnState
import unnamed.VpnStatus
import unnamed.readStatus

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunnelBuilderShadow::class])
class FrostyGuardTest {
    val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port; url() and the probe test read it back from
     * http.address, so no fixed port is assumed.
     */
    val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Counts requests to either path; the skip test asserts it stays 0 to prove no probe ran.
     */
    var hits = 0

    /**
     * Builds the stored config: per the tests, auto true lets the guard switch to the fallback
     * while false only notifies, and a null serverId leaves the key out so the server counts as
     * not the app's. xray defaults to XRAY, whose trojan app-fallback outbound is what a switch is
     * expected to run.
     */
    fun config(auto: Boolean, serverId: String? = "nl-1", xray: String = XRAY) = JSONObject().put("label", "Амстердам")
        .put("serverId", serverId).put("auto", auto).put("fallbackLabel", "Резерв")
        .put("payload", JSONObject().put("xrayJson", xray)).toString()

    /**
     * Overwrites the config file; tests call it mid-test to change what the next startVpn or guard
     * reads.
     */
    fun store(config: String) = VpnState.configFile(app).writeText(config)

    @Before
    fun setUp() {
        // A null prepare result means consent is already given, so starting needs no consent
        // activity.
        ShadowVpnService.setPrepareResult(null)
        VpnState.write(app, null) // a new process runs no tunnel
        store(config(true))
        // The probe's download: /big has the 64 KiB the guard wants, /small too few.
        for ((path, size) in listOf("/big" to 70_000, "/small" to 1_000)) http.createContext(path) {
            hits++
            it.sendResponseHeaders(200, size.toLong())
            // Closing the body through use ends the exchange so the client sees the full length.
            it.responseBody.use { body -> body.write(ByteArray(size)) }
        }
        http.start()
        // Every test starts against the working path unless it switches to /small.
        url("/big")
        AppLog.uiVisible = false
        AppLog.busyCount = 0
        AppLog.busyAt = 0L
        // Cleared so a notice text kept by an earlier test cannot change this test's results.
        FrostyGuardService.lastNoticeText = null
    }

    // AppLog's process state outlives a test in Robolectric's sandbox.
    @After
    fun stop() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        http.stop(0)
        AppLog.busyCount = 0
    }

    fun url(path: String) {
        // The first test changes this between two guard runs and relies on the second probe using
        // the new path.
        GuardJudge.probeUrl = "http://127.0.0.1:${http.address.port}$path"
    }

    fun startVpn(): OneVpnService {
        // start only requests the service; ServiceHost.run then runs it so get can return the
        // instance, and !! fails the test if none exists.
        VpnState.INSTANCE.start(app, false)
        ServiceHost.run()
        return ServiceHost.get(OneVpnService::class.java)!!
    }

    /**
     * Runs every main-looper task due now, without moving the clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the guard's job run to its end; the main thread delivers the broadcasts it waits for. */
    fun finish(service: FrostyGuardService): FrostyGuardService {
        // Polls instead of joining, since a blocking join would stop the main looper the job
        // needs; the final idle flushes what the job posted as it ended.
        while (service.job?.isActive == true) {
            idle()
            Thread.sleep(5)
        }
        idle()
        return service
    }

    /**
     * A fresh service gets the reason and network extras, onCreate and onStartCommand with start
     * id 1, then waits for its job.
     */
    fun guard(reason: String, network: String = "") = finish(
        Robolectric.buildService(FrostyGuardService::class.java, Intent().putExtra("reason", reason).putExtra("network", network))
            .create().startCommand(0, 1).get()
    )

    /** Runs guard code on the main thread, whose clock the test moves: a second per step. */
    fun onMain(block: suspend () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch { block() }

    /**
     * Each round moves the main clock by one second; the 20 ms real sleep lets work off the main
     * thread catch up. The 92 000 ms check below counts these moved seconds.
     */
    fun step(until: () -> Boolean) {
        while (!until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Fails the test if no status or no serverData is stored.
     */
    fun server() = JSONObject(readStatus(app)!!.serverData!!)
    /**
     * Returns null when no notification with id 424 is posted.
     */
    fun notice() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(424)
    /**
     * Holds every matching broadcast since the test began, so counts are compared against an
     * earlier size.
     */
    fun sent(action: String) = shadowOf(app).broadcastIntents.filter { it.action == "net.lanrario.onexray.$action" }

    @Test
    fun networkCheckFindsServerWorkingAndUnlockSwitchesDeadServer() {
        val vpn = startVpn()
        // The working /big path gives the "works" toast, and hits > 0 shows the probe really
        // downloaded.
        guard("network")
        assertEquals("фон (сеть): «Амстердам» работает", toast())
        assertTrue(hits > 0)

        // The device is unlocked: the VPN starts the guard, whose probe now fails.
        url("/small")
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        ServiceHost.run()
        finish(ServiceHost.get(FrostyGuardService::class.java)!!)
        assertEquals("фон (разблокировка): «Амстердам» не отвечает, ищу другой", toast())
        assertTrue(server().getBoolean("onFallback"))
        // After the switch the running tunnel's first outbound is trojan, the app-fallback entry
        // of XRAY.
        assertEquals("trojan", JSONObject(RenreNo.tunnel.getString("xrayJson")).getJSONArray("outbounds").getJSONObject(0).getString("protocol"))
        assertEquals("Сервер не отвечал", notice().extras.getString(Notification.EXTRA_TITLE))
        val verdict = sent("FROSTY_GUARD_VERDICT").last()
        assertEquals("переключился на «Резерв»", verdict.getStringExtra("text"))
        // The verdict carries the same startedAt as the running VPN.
        assertEquals(vpn.startedAt, verdict.getLongExtra("startedAt", 0L))
        assertEquals("переключился на «Резерв»", shadowOf(vpn).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun skipsWhenVpnOffScreenUpLockedOrServerNotTheApps() {
        // No VPN has been started yet, so the guard has nothing to check.
        guard("stuck")
        assertEquals("фон (застрял): VPN выключен, проверять нечего", toast())
        startVpn()
        AppLog.uiVisible = true
        guard("network")
        // With the UI visible the guard shows no toast, so the count stays at the first one.
        assertEquals(1, ShadowToast.shownToastCount())
        AppLog.uiVisible = false
        AppLog.busyCount = 1
        // Both the busy count and a fresh busy marker holding "ui" and the current time make the
        // guard skip.
        File(app.filesDir, "run").apply { mkdirs() }.resolve("frosty-guard.busy").writeText("ui ${System.currentTimeMillis()}")
        guard("stuck")
        assertEquals("фон (застрял): приложение проверяет сервер само, пропускаю", toast())
        AppLog.busyCount = 0
        store(config(true, serverId = null))
        // Restarted so the VPN runs the config without a serverId.
        startVpn()
        guard("unlock")
        assertEquals("фон (разблокировка): сервер не из приложения, не проверяю", toast())
        // None of the four runs reached the probe.
        assertEquals(0, hits)
    }

    @Test
    fun manualDeadServerNotifiesOncePerStartServerAndNetwork() {
        store(config(false))
        startVpn()
        url("/small")
        guard("stuck", "wifi")
        assertEquals("«Амстердам» не отвечает", notice().extras.getString(Notification.EXTRA_TITLE))
        assertEquals("фон (застрял): «Амстердам» не отвечает (выбран вручную)", toast())
        // Cleared so a null notice() below proves no new notice was posted.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        // Again on the same network: no notice, and the same status text is not shown again within ten minutes.
        guard("stuck", "wifi")
        assertNull(notice())
        assertEquals(1, ShadowToast.shownToastCount())
        // Eleven minutes passes the ten-minute window, and the new "cell" network counts as a new
        // case, so a second notice and toast follow.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
        guard("stuck", "cell")
        assertEquals("«Амстердам» не отвечает", notice().extras.getString(Notification.EXTRA_TITLE))
        assertEquals(2, ShadowToast.shownToastCount())
        // Every dead verdict is broadcast.
        assertEquals(listOf(true, true, true), sent("FROSTY_GUARD_VERDICT").map { it.getBooleanExtra("dead", false) })
    }

    @Test
    fun workingFallbackReturnsToForeignServerTryingThreeTimes() {
        val vpn = startVpn()
        // Puts the VPN on the fallback before the guard runs.
        vpn.switchFrostyGuard(vpn.startedAt!!)
        guard("network")
        assertEquals("фон (сеть): «Резерв» работает, пробую вернуться на зарубежный", toast())
        assertEquals(false, server().getBoolean("onFallback"))
        assertEquals("Зарубежный снова доступен", notice().extras.getString(Notification.EXTRA_TITLE))

        // A return the VPN cannot make (its stored config is broken) is tried again after 30 s, three times in all.
        vpn.switchFrostyGuard(vpn.startedAt!!)
        store("{")
        val before = sent("FROSTY_GUARD_SWITCH").size
        val service = Robolectric.buildService(FrostyGuardService::class.java).create().get()
        // Called directly on the main dispatcher so step() can drive the 30 s waits between tries.
        val job = onMain { service.handleGuardSwitch("network", "", false) }
        step { !job.isActive }
        // Three switch broadcasts for the three tries.
        assertEquals(3, sent("FROSTY_GUARD_SWITCH").size - before)
        assertEquals("фон (сеть): вернуться на зарубежный не вышло, остаюсь на «Резерв»", toast())
    }

    @Test
    fun networkRequestWaitsForLockUntilClearOrLimit() {
        startVpn()
        // The busy count and the marker together make the guard wait.
        AppLog.busyCount = 1
        val marker = File(app.filesDir, "run").apply { mkdirs() }.resolve("frosty-guard.busy")
        marker.writeText("ui ${System.currentTimeMillis()}")
        val service = Robolectric.buildService(FrostyGuardService::class.java).create().get()
        var job = onMain { service.handleGuardSwitch("network", "", false) }
        step { ShadowToast.shownToastCount() > 0 }
        assertEquals("фон (сеть): жду, пока приложение закончит свою проверку", toast())
        // The service marks itself busy while it only waits.
        assertTrue(service.busy)
        // Removing the marker ends the wait, and the probe then runs.
        marker.delete()
        step { !job.isActive }
        assertEquals("фон (сеть): «Амстердам» работает", toast())

        // This time the marker stays, so the wait ends only at its limit, which the test bounds
        // from below at 92 000 ms of main-clock time.
        marker.writeText("ui ${System.currentTimeMillis()}")
        val start = android.os.SystemClock.elapsedRealtime()
        job = onMain { service.handleGuardSwitch("network", "", false) }
        step { !job.isActive }
        assertTrue(android.os.SystemClock.elapsedRealtime() - start >= 92_000L)
        assertEquals("фон (сеть): приложение проверяет сервер само, пропускаю", toast())
    }

    @Test
    fun busyJobParksRequestsAndOnlyNetworkReplacesAWaitingOne() {
        val controller = Robolectric.buildService(FrostyGuardService::class.java).create()
        val service = controller.get()
        fun start(reason: String) = controller.withIntent(Intent().putExtra("reason", reason)).startCommand(0, 2)
        // A bare Job stands for a running guard, so new requests are parked instead of started.
        val running = Job()
        service.job = running
        start("network")
        // A later stuck request does not replace the parked network one.
        start("stuck")
        assertEquals("network", service.pendingRequest!!.reason)
        service.pendingRequest = null
        start("stuck")
        // An unlock request does replace a parked stuck one.
        start("unlock")
        assertEquals("unlock", service.pendingRequest!!.reason)
        // A job that only waits is replaced by a network request; the parked one runs after it.
        service.busy = true
        // Because the running job only waits, the network request cancels it and starts a new job.
        start("network")
        assertTrue(running.isCancelled)
        assertNotSame(running, service.job)
        finish(service)
        // The parked unlock runs last; no VPN was started in this test, so it finds nothing to
        // check.
        assertEquals("фон (разблокировка): VPN выключен, проверять нечего", toast())
    }

    @Test
    fun probeNeedsEnoughBytesThroughAPlainEntry() = runBlocking {
        startVpn()
        val service = Robolectric.buildService(FrostyGuardService::class.java).create().get()
        val status = readStatus(app)!!
        val base = "http://127.0.0.1:${http.address.port}"
        assertEquals(ProbeVerdict.OK, service.probe(status, "$base/big"))
        // /big sends 70 000 bytes, enough, while /small sends 1 000, too few.
        assertEquals(ProbeVerdict.FAILED, service.probe(status, "$base/small"))
        // An entry outbound chained through proxySettings to another tag cannot be probed, so the
        // verdict is UNSUPPORTED.
        val chained = """{"outbounds":[{"tag":"app-entry-0","proxySettings":{"tag":"hop"}}]}"""
        assertEquals(ProbeVerdict.UNSUPPORTED, service.probe(VpnStatus(null, config(true, xray = chained)), "$base/big"))
    }

    companion object {
        /**
         * Entry outbound first, fallback second; a switch puts the trojan fallback in front.
         */
        const val XRAY = """{"outbounds":[{"tag":"app-entry-0","protocol":"vless"},{"tag":"app-fallback","protocol":"trojan"}]}"""
    }
}
