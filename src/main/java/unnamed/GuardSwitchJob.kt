/*
 * Switches the Frosty guard on the VPN service, then reports the outcome in a broadcast restricted
 * to the service's own package and tagged with the request id.
 */
package unnamed

import android.content.Intent
import net.lanrario.onexray.vpn.OneVpnService

class GuardSwitchJob(
    private val service: OneVpnService,
    private val judgedStartedAt: Long,
    private val requestId: Long,
) {
    suspend fun run() {
        // Any exception is logged and becomes ok = false, so the broadcast is still sent.
        val ok = try {
            service.switchFrostyGuard(judgedStartedAt)
        } catch (e: Exception) {
            AppLog.error("Frosty guard: switch failed", e)
            false
        }
        service.sendBroadcast(
            Intent("net.lanrario.onexray.FROSTY_GUARD_SWITCHED")
                .setPackage(service.packageName)
                .putExtra("request", requestId)
                .putExtra("ok", ok)
                .putExtra("startedAt", service.startedAt ?: 0L)
        )
    }
}
