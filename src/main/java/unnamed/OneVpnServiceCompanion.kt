package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import renreNo.RenreNo

/** The static side of OneVpnService, reached as OneVpnService.Companion. */
class OneVpnServiceCompanion {
    /**
     * Calls the core's method with a payload of the given key-value pairs, holding the core's one
     * lock (the guard's probe may be in the core), and throws with the core's error when it fails.
     */
    fun core(method: String, vararg pairs: Any?): JSONObject {
        val payload = JSONObject()
        for (i in pairs.indices step 2) payload.put(pairs[i] as String, pairs[i + 1])
        val request = JSONObject().put("apiVersion", 3).put("method", method).put("payload", payload).toString()
        val reply = JSONObject(runBlocking { XrayLock.mutex.withLock { RenreNo.invoke(request) } })
        if (!reply.optBoolean("success")) throw IllegalStateException(reply.optString("error", "core failed"))
        return reply
    }
}
