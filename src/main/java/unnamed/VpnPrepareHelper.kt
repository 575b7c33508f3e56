package unnamed

import android.net.VpnService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import net.lanrario.onexray.MainActivity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Gets the user's VPN consent: when VpnService.prepare gives a window, callback opens it (through
 * the activity's permissionLauncher) and the caller waits for the answer that
 * ConsentResultCallback brings back. One window at a time: callers meanwhile wait for the same
 * answer.
 */
class VpnPrepareHelper(@JvmField val activity: MainActivity, @JvmField val callback: ConsentLauncher) {
    // The coroutine waiting for the window's answer; onDestroy cancels it.
    @JvmField var job: TaskHandle? = null
    @JvmField var consent: CompletableDeferred<Boolean>? = null

    suspend fun ensureConsent(): Boolean {
        val intent = VpnService.prepare(activity) ?: return true
        val pending = consent ?: CompletableDeferred<Boolean>().also {
            consent = it
            callback.invoke(intent)
        }
        job = kotlin.coroutines.coroutineContext[Job] as? TaskHandle
        return pending.await()
    }

    /** Gets consent as ensureConsent does, on the controller's scope, then runs done. */
    fun consentThen(done: Runnable) {
        activity.frostyController.scope.launch { ensureConsent(); done.run() }
    }

    fun onResult(granted: Boolean) {
        consent?.complete(granted)
        consent = null
    }

    fun reset() {
        consent?.cancel()
        consent = null
        job = null
    }

    companion object {
        /**
         * Runs the AppHostApi call (DispatchHandler's kinds: 0 startVpn, 1 stopVpn, 2 restartVpn,
         * 3 startTunnel, 4 ensureAvailable, 5 requestPermission, 7 updateConfig, 8 importConfig) as the
         * body of a coroutine written out as a SuspendLambda: its first call (resumed false) starts the
         * call with body as the completion; when the call finishes after suspending, body is resumed
         * with its outcome, given back here.
         */
        @JvmStatic
        fun runBody(body: SuspendLambda, resumed: Boolean, result: Any?, handler: AppHostApiHandler, callback: HostApiCallback, call: Int, arg: String?): Any? {
            if (resumed) return result.also { (it as? Result<*>)?.getOrThrow() }
            val block: suspend () -> Unit = { callback.invoke(runCatching { answer(handler, call, arg) }) }
            return block.startCoroutineUninterceptedOrReturn(body)
        }

        private suspend fun answer(handler: AppHostApiHandler, call: Int, arg: String?): Any? {
            val activity = handler.activity
            return when (call) {
                // A VPN that is not running counts as stopped.
                1, 2 -> {
                    if (VpnState.isRunning(activity) && !VpnState.stop(activity)) throw IllegalStateException("VPN did not stop")
                    if (call == 2) answer(handler, 0, null) else null
                }
                // updateConfig stores the config the VPN runs; importConfig fetches it from a URL first.
                7, 8 -> withContext(Dispatchers.IO) {
                    val config = if (call == 8) URL(arg).readText() else arg!!
                    VpnState.configFile(activity).writeText(config)
                    null
                }
                // Whether the VPN may run now, without asking.
                4 -> VpnState.prepareIntent(activity) == null
                // Asks consent when needed; whether it is given.
                5 -> handler.vpnPrepareHelper.ensureConsent()
                // Starts the VPN once consent is there; a refusal or a failed start is an error for Dart.
                else -> {
                    if (!handler.vpnPrepareHelper.ensureConsent()) throw IllegalStateException("VPN permission was denied")
                    val started = VpnState.INSTANCE.start(activity, false)
                    if (started != VpnStartResult.STARTED) throw IllegalStateException("VPN did not start: $started")
                    null
                }
            }
        }
    }
}

/** VpnPrepareHelper's callback: opens the consent window through the activity-result launcher. */
class ConsentLauncher(@JvmField val owner: AppHostApiHandler, @JvmField val kind: Byte) : (Any?) -> Unit {
    override fun invoke(intent: Any?) = owner.permissionLauncher.launch(intent)
}

/** The consent window's activity result, handed to the prepare helper. */
class ConsentResultCallback(@JvmField val owner: AppHostApiHandler, @JvmField val kind: Byte) : ActivityResultLauncher.Callback {
    override fun onActivityResult(result: Any?) =
        owner.vpnPrepareHelper.onResult((result as android.app.Instrumentation.ActivityResult).resultCode == android.app.Activity.RESULT_OK)
}
