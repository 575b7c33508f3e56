// Stand-in for the shared_preferences plugin's registration and the pigeon setUp of its two APIs:
// the channels of the calls this app's code serves, each answered from a coroutine on the main
// thread with [value] or pigeon's error list.
package io.flutter.plugins.sharedpreferences

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HostApiCallback
import unnamed.PigeonChannel
import unnamed.PrefsStore
import unnamed.Worker

object SharedPreferencesPlugin {
    private const val PREFIX = "dev.flutter.pigeon.shared_preferences_android."

    @JvmStatic
    fun register(engine: Worker) {
        val codec = object : SharedPreferencesPigeonCodec() {}
        val scope = CoroutineScope(Dispatchers.Main)
        val legacy = SharedPreferencesApiRegistrar(PrefsStore(engine.context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)))
        val async = SharedPreferencesAsyncApiRegistrar(engine.context.applicationContext)
        fun serve(name: String, call: suspend (List<*>) -> Any?) =
            PigeonChannel(engine.executor, PREFIX + name, codec, null).setHandler { message, reply ->
                scope.launch {
                    reply.reply(try { listOf(call(message as List<*>)) } catch (e: Throwable) { HostApiCallback.wrapError(e) })
                }
            }
        // Kotlin sees the registrars' Java methods that end in a Continuation as suspend functions.
        serve("SharedPreferencesApi.setBool") { legacy.setBool(it[0] as String, it[1] as Boolean) }
        serve("SharedPreferencesApi.remove") { legacy.remove(it[0] as String) }
        serve("SharedPreferencesApi.getAll") { legacy.getAll(it[0] as String, it[1] as List<String>?) }
        serve("SharedPreferencesAsyncApi.getDouble") { async.getDouble(it[0] as String, it[1] as SharedPreferencesPigeonOptions?) }
        serve("SharedPreferencesAsyncApi.clear") { async.clear(it[0] as List<String>?, it[1] as SharedPreferencesPigeonOptions?); null }
    }
}
