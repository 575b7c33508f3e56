/*
 * Bundles a small ID-tagged implementation of several callback interfaces with a set of static
 * helpers. The instance methods are minimal: equivalence is always false, incoming binary messages
 * are handed to MessageBufNones.consume, method calls complete with null, and long strings are
 * logged in newline-aware chunks. The companion keeps one prebuilt instance per used ID plus a
 * lazily created ID 0 instance. It also provides helpers that coordinate a busy-marker file
 * between "ui" and "bg" owners, convert preferences to and from the PrefMap proto, and trim or
 * delete the access and error logs in a log directory.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

/**
 * ID is the only state an instance carries. Only IDs 9 and 12 get their own toString text; every
 * other ID uses the default Any.toString.
 */
class RuntimeSupport(val ID: Byte) : LogPrinter, EquivalencePolicy, SizeModeSpec, CallHandler, BinaryHandler {

    /**
     * The owner argument is discarded, so this builds the same object as the primary constructor
     * with the same ID.
     */
    constructor(owner: Any?, id: Byte) : this(id)

    /**
     * Returns false even when a and b are the same reference, so no pair of values is ever treated
     * as equivalent.
     */
    override fun areEquivalent(a: Any?, b: Any?): Boolean {
        return false
    }

    /**
     * Splits s into pieces of at most 4000 characters and logs each under the tag "X-LOG" at the
     * given priority. It cuts at a newline where one lies inside the window.
     */
    override fun logChunked(s: String, priority: Int) {
        while (true)
        {
            var i = 0
            // loop over the string content using global offset
            while (i < s.length) {

                // A newline at the start of a piece is skipped rather than logged, so a piece
                // never begins with the line break that ended the previous one.
                if (s[i] == '\n') {
                    i++
                    continue
                }

                // proposed end of current line
                var end: Int = minOf(i + 4000, s.length)
                // Example: with 10000 characters and newlines only at 3500 and 7000, the first
                // window ends at 4000. The search walks back to 3500, so the first piece is 0
                // until 3500. Next, i skips to 3501 and the window runs to 7501, which cuts back
                // to 7000.
                if (end != s.length && s[end] != '\n') {
                    // we've not hit the end of the string, or the line
                    // let's look for the closest line boundary backwards
                    for (k in end - 1 downTo i + 1) {
                        if (s[k] == '\n') {
                            end = k
                            break
                        }
                    }
                }
                val chunk = s.substring(i, end)

                Log.println(priority, "X-LOG", chunk)

                // Continuing from end keeps the newline found by the backward search, and the skip
                // branch at the top then consumes it.
                i = end
            }
            return

        }
    }

    /**
     * Lets [runner] fill a list of actions from [tasks], then runs every action.
     * Failures are combined and rethrown once all actions have run.
     */
    suspend fun runAll(tasks: List<*>, runner: BlockRunner) {
        // runner must add actions to collected while run executes. Every action is gathered before
        // the first one starts.
        val collected = ArrayList<SuspendAction>()
        runner.run(CollectTasksBlock(tasks, collected, null, 0))
        // Every action runs even after one fails. The first Throwable is the one thrown, and later
        // ones are attached to it as suppressed exceptions.
        var failure: Throwable? = null
        for (task in collected) {
            try {
                task.execute()
            } catch (th: Throwable) {
                if (failure == null) {
                    failure = th
                } else {
                    failure.addSuppressed(th)
                }
            }
        }
        if (failure != null) {
            throw failure
        }
    }

    override fun toString(): String {
        return when (ID) {
            // These labels match the companion constants NEVER_EQUAL and SIZE_MODE_EXACT, which
            // are built with IDs 9 and 12.
            9.toByte() -> "NeverEqualPolicy"
            12.toByte() -> "SizeMode.Exact"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Cached by getInstance; this is the only instance in the companion built with ID 0.
         */
        var instance1: RuntimeSupport? = null
        val VARIANT_1 = RuntimeSupport(1)
        val VARIANT_2 = RuntimeSupport(2)
        val VARIANT_3 = RuntimeSupport(3)
        val VARIANT_4 = RuntimeSupport(4)
        val VARIANT_6 = RuntimeSupport(6)
        val VARIANT_7 = RuntimeSupport(7)
        val VARIANT_8 = RuntimeSupport(8)
        val NEVER_EQUAL = RuntimeSupport(9)
        val SIZE_MODE_EXACT = RuntimeSupport(12)
        val VARIANT_13 = RuntimeSupport(13)
        val VARIANT_14 = RuntimeSupport(14)

        /**
         * Synchronized so that concurrent first calls cannot each create and store a separate ID 0
         * instance.
         */
        @Synchronized
        fun getInstance(): RuntimeSupport {
            var instance: RuntimeSupport? = instance1
            if (instance == null) {
                instance = RuntimeSupport(0)
                instance1 = instance
            }
            return instance

        }

        /**
         * Writes a background marker into the busy file unless the UI holds it.
         * Returns false when the UI is busy.
         */
        fun claimBackgroundBusy(dir: File, respectUi: Boolean): Boolean {
            // The same timestamp is used for the UI check and for the "bg" marker written below.
            val now = System.currentTimeMillis()
            if (isUiBusy(dir, respectUi, now)) {
                return false
            }
            try {
                // Any failure while creating the directory or writing the file is swallowed, and
                // the method still returns true.
                dir.mkdirs()
                File(dir, "frosty-guard.busy").writeText("bg $now", Charsets.UTF_8)
            } catch (e: Exception) {
            }
            return true
        }

        /**
         * The busy file holds "<owner> <timestamp>"; a marker older or newer than
         * 90 seconds is ignored.
         */
        fun isUiBusy(dir: File, enabled: Boolean, now: Long): Boolean {
            // When enabled is false the file is never read and the answer is always false.
            var busy = false
            if (enabled) {
                var owner: String? = null
                try {
                    val busyFile = File(dir, "frosty-guard.busy")
                    val parts: List<String> = if (busyFile.isFile) {
                        // The text is trimmed and split on single spaces, so "ui 1000" gives
                        // ["ui", "1000"]. A missing file gives an empty list, and then stamp stays
                        // null.
                        busyFile.readText(Charsets.UTF_8).trim().split(' ')
                    } else {
                        emptyList()
                    }
                    val stamp = parts.getOrNull(1)?.toLongOrNull()
                    // The window is symmetric, allowing clock skew both ways. With now = 100000, a
                    // stamp of 20000 (80000 ms old) counts, while 5000 (95000 ms old) or 195000
                    // (95000 ms ahead) is ignored.
                    if (stamp != null && now - stamp <= 90000L && stamp - now <= 90000L) {
                        owner = parts[0]
                    }
                } catch (e: Exception) {
                }
                // Only the owner "ui" marks the UI as busy; a "bg" marker written by
                // claimBackgroundBusy never does. Read errors leave owner null, which means not
                // busy.
                if (owner == "ui") {
                    busy = true
                }
            }
            return busy
        }

        /**
         * Parses a PrefMap from stream and copies each entry into a MutablePrefs under a PrefKey
         * of the same name. A parse failure is rethrown as DataCorruptionException.
         */
        fun readPreferences(stream: FileInputStream): MutablePrefs {
            val prefMap: PrefMap
            try {
                prefMap = PrefMap.parseFrom(stream)
            } catch (e: ProtoParseException) {
                throw DataCorruptionException("Unable to parse preferences proto.", e)
            }
            val preferences = MutablePrefs(false)
            preferences.checkNotFrozen()
            for ((key, value) in prefMap.preferencesMap()) {
                val valueCase = value.valueCaseNumber()
                // A value case of 0 goes straight to -1. Any other case is mapped through
                // ValueCaseMapping.table by its ordinal, and the resulting number picks the branch
                // below.
                when (if (valueCase == 0) -1 else ValueCaseMapping.table[EnumOrdinals.ordinalOf(valueCase)]) {
                    -1 -> throw DataCorruptionException("Value case is null.", null)
                    1 -> preferences.set(PrefKey(key), value.booleanValue())
                    2 -> preferences.set(PrefKey(key), value.floatValue())
                    3 -> preferences.set(PrefKey(key), value.doubleValue())
                    4 -> preferences.set(PrefKey(key), value.intValue())
                    5 -> preferences.set(PrefKey(key), value.longValue())
                    6 -> preferences.set(PrefKey(key), value.stringValue())
                    7 -> {
                        val prefKey = PrefKey(key)
                        val strings = value.stringSetValue().strings()
                        preferences.set(prefKey, strings.toSet())
                    }
                    8 -> {
                        val prefKey = PrefKey(key)
                        val bytes = value.bytesValue()
                        val size = bytes.size()
                        val array: ByteArray
                        // An empty byte value reuses the shared ProtoInternals.EMPTY_BYTES array;
                        // otherwise the bytes are copied into a new array of exactly size bytes.
                        if (size == 0) {
                            array = ProtoInternals.EMPTY_BYTES
                        } else {
                            array = ByteArray(size)
                            bytes.copyInto(size, array)
                        }
                        preferences.set(prefKey, array)
                    }
                    9 -> throw DataCorruptionException("Value not set.", null)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Returns a new MutablePrefs over a LinkedHashMap copy of the collected entries, built
            // with true where the working instance used false.
            return MutablePrefs(LinkedHashMap(preferences.asMap()), true)
        }

        /**
         * Converts every entry to a PrefValue keyed by the PrefKey name, builds one PrefMap, and
         * writes it to output. The type checks run in order: Boolean, Float, Double, Int, Long,
         * String, Set, ByteArray.
         */
        fun writePreferences(preferences: Any, output: PreferencesOutput): Unit {
            val entries = (preferences as MutablePrefs).asMap()
            val mapBuilder = PrefMap.newBuilder()
            for ((key, value) in entries) {
                val name = (key as PrefKey<*>).name
                val protoValue: PrefValue
                if (value is Boolean) {
                    val valueBuilder = PrefValue.newBuilder()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setBoolean(value)
                    protoValue = valueBuilder.build() as PrefValue
                } else if (value is Float) {
                    val valueBuilder = PrefValue.newBuilder()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setFloat(value)
                    protoValue = valueBuilder.build() as PrefValue
                } else if (value is Double) {
                    val valueBuilder = PrefValue.newBuilder()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setDouble(value)
                    protoValue = valueBuilder.build() as PrefValue
                } else if (value is Int) {
                    val valueBuilder = PrefValue.newBuilder()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setInteger(value)
                    protoValue = valueBuilder.build() as PrefValue
                } else if (value is Long) {
                    val valueBuilder = PrefValue.newBuilder()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setLong(value)
                    protoValue = valueBuilder.build() as PrefValue
                } else if (value is String) {
                    val valueBuilder = PrefValue.newBuilder()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setString(value)
                    protoValue = valueBuilder.build() as PrefValue
                } else if (value is Set<*>) {
                    val valueBuilder = PrefValue.newBuilder()
                    val setBuilder = PrefStringSet.newBuilder()
                    setBuilder.copyOnWrite()
                    (setBuilder.instance as PrefStringSet).addAllStrings(value)
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setStringSet(setBuilder.build() as PrefStringSet)
                    protoValue = valueBuilder.build() as PrefValue
                } else {
                    // Any value outside the listed types, including null, ends in
                    // IllegalStateException, and nothing is written to output.
                    if (value !is ByteArray) {
                        throw IllegalStateException(
                            "PreferencesSerializer does not support type: " + (value as Any).javaClass.name
                        )
                    }
                    val valueBuilder = PrefValue.newBuilder()
                    // The bytes are passed to ByteSeq.copyFrom with offset 0 and the full length.
                    val bytes = ByteSeq.copyFrom(value, 0, value.size)
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PrefValue).setBytes(bytes)
                    protoValue = valueBuilder.build() as PrefValue
                }
                // A later entry with the same name would replace the earlier one in the proto map.
                mapBuilder.copyOnWrite()
                (mapBuilder.instance as PrefMap).mutablePreferencesMap().put(name, protoValue)
            }
            val message: ProtoMessage = mapBuilder.build() as PrefMap
            val size = message.serializedSize(null)
            // The buffer is sized to the message but capped at 4096 bytes. A 1000-byte message
            // gets a 1000-byte buffer, and a 10000-byte one gets 4096.
            val bufferSize = if (size > 4096) 4096 else size
            val codedOutput = ProtoOutput(output, bufferSize)
            message.writeTo(codedOutput)
            // Bytes still held in the coded buffer after writeTo are flushed to output here.
            if (codedOutput.position > 0) {
                codedOutput.flushBuffer()
            }
            return Unit
        }

        /** Keeps only the last 256 KiB of error.log once it grows past 1 MiB. */
        @Throws(IOException::class)
        fun trimErrorLog(file: File) {
            // file is treated as a directory, and the log read is error.log inside it.
            val path = file.toPath().resolve("error.log")
            var readAttributes: BasicFileAttributes? = null
            try {
                readAttributes = Files.readAttributes(
                    path, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS
                )
            } catch (e: NoSuchFileException) {
            }
            // Attributes are read without following links, so a missing path, a symlink or a
            // directory leaves the file untouched.
            if (readAttributes == null || !readAttributes.isRegularFile) {
                return
            }
            if (readAttributes.size() > 1048576) {
                val tail = ByteArray(262144)
                val randomAccessFile = RandomAccessFile(path.toFile(), "rw")
                try {
                    val length = randomAccessFile.length()
                    // The length is checked again on the open file, since the file may have
                    // changed after its attributes were read. Example: at 1572864 bytes, the read
                    // starts at 1310720, and the last 262144 bytes are kept.
                    if (length > 1048576) {
                        randomAccessFile.seek(length - tail.size)
                        randomAccessFile.readFully(tail)
                        // Truncating to zero also moves the file pointer back to 0, so the saved
                        // tail is written at the start.
                        randomAccessFile.setLength(0L)
                        randomAccessFile.write(tail)
                    }
                } finally {
                    randomAccessFile.close()
                }
            }
        }

        /**
         * Deletes access.log and error.log from dir. A missing directory or file is skipped;
         * anything of the wrong type raises IOException.
         */
        @Throws(IOException::class)
        fun cleanOldLogs(dir: File) {
            val path: Path = dir.toPath()
            var dirAttrs: BasicFileAttributes? = null
            try {
                dirAttrs = Files.readAttributes(
                    path, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS
                )
            } catch (t: NoSuchFileException) {
            }
            if (dirAttrs == null) return
            // A path that exists but is not a real directory (a symlink included, since links are
            // not followed) is an error rather than a silent skip.
            if (!dirAttrs.isDirectory) {
                throw IOException("Invalid runtime log directory: $path")
            }
            val fileNames = listOf("access.log", "error.log")
            var logs = fileNames.map { path.resolve(it) }.toMutableList()
            // Every existing log is validated before any deletion. If the second name is not a
            // regular file, IOException is thrown and the first is not deleted.
            logs = buildList {
                for (log in logs) {
                    var attrs: BasicFileAttributes? = null
                    try {
                        attrs = Files.readAttributes(
                            log, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS
                        )
                    } catch (t: NoSuchFileException) {
                    }
                    if (attrs == null) continue
                    if (!attrs.isRegularFile) {
                        throw IOException("Invalid runtime log file: $log")
                    }
                    add(log)
                }
            }.toMutableList()
            for (log in logs) Files.delete(log)
        }

    }

    /**
     * The reply channel is never used; the buffer goes only to MessageBufNones.consume.
     */
    override fun handleMessage(buffer: ByteBuffer, reply: MessageChannel) {
        MessageBufNones.consume(buffer)
    }

    /**
     * Every method call completes with a null result, whatever call it is.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        (result as ReplyResult).complete(null)
    }

}
