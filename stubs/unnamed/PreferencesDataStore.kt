// Stand-in for a DataStore of preferences: the one .preferences_pb file it owns, read and written
// with the app's serializer (RuntimeSupport.readPreferences / writePreferences), off the main thread.
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PreferencesDataStore(@JvmField val file: File) {
    // One reader or writer of the file at a time, as DataStore serialises its access.
    private val lock = Mutex()

    /** DataStore.data: the stored preferences (frozen); a corrupt file raises DataCorruptionException. */
    @JvmField
    val data: DataFlow = flow { emit(lock.withLock { read() }) }.flowOn(Dispatchers.IO)

    private fun read(): MutablePrefs =
        if (file.exists()) FileInputStream(file).use { RuntimeSupport.readPreferences(it) } else MutablePrefs(true)

    /** DataStore.updateData: the transform's answer is written (to a scratch file, then renamed) when it differs. */
    suspend fun updateData(transform: suspend (MutablePrefs) -> MutablePrefs): MutablePrefs = withContext(Dispatchers.IO) {
        lock.withLock {
            val old = read()
            val new = transform(old)
            if (new.asMap() != old.asMap()) {
                file.parentFile?.mkdirs()
                val scratch = File(file.path + ".tmp")
                PreferencesOutput(FileOutputStream(scratch)).use { RuntimeSupport.writePreferences(new, it) }
                if (!scratch.renameTo(file)) throw IOException("Unable to rename $scratch to $file")
            }
            new
        }
    }

    /** Preferences DataStore's edit: the transform changes a mutable copy, which is then frozen and stored. */
    suspend fun edit(transform: suspend (MutablePrefs) -> Unit): MutablePrefs = updateData {
        val copy = MutablePrefs(LinkedHashMap(it.asMap()), false)
        transform(copy)
        MutablePrefs(LinkedHashMap(copy.asMap()), true)
    }
}
