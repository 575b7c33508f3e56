// Stand-in for share_plus's plugin and method-call handler: "share" on the
// "dev.fluttercommunity.plus/share" channel builds the chooser off the main thread
// (ShareFilesContinuation case 16: the copies of the files in the share cache, their content URIs)
// and starts it. The answer is null, which share_plus's Dart side reads as "unavailable": the
// chosen target is not waited for.
package dev.fluttercommunity.plus.share

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.HostActivity
import unnamed.ShareFilesContinuation
import unnamed.ShareHelper
import unnamed.UpdateSession
import unnamed.Worker

object SharePlusPlugin {
    @JvmStatic
    fun register(engine: Worker) {
        val activity = engine.context as? HostActivity
        val share = ShareHelper(engine.context.applicationContext, activity, null)
        val scope = CoroutineScope(Dispatchers.Main)
        UpdateSession(engine.executor, "dev.fluttercommunity.plus/share").setCallHandler { call, result ->
            if (call.method != "share") return@setCallHandler result.notImplemented()
            scope.launch {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val build = ShareFilesContinuation(share, call.arguments as Map<*, *>, null, 16) as suspend CoroutineScope.() -> Any?
                    val chooser = withContext(Dispatchers.IO, build) as Intent
                    // Without an activity the chooser needs a task of its own.
                    if (activity != null) activity.startActivity(chooser) else engine.context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    result.success(null)
                } catch (e: Exception) {
                    result.error("Share failed", e.message, null)
                }
            }
        }
    }
}
