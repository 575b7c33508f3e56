// Stand-in for the shared_preferences plugin's pigeon messages (MessagesAsync.g.kt): the values its
// codec (SharedPreferencesPigeonCodec) writes under type tags 129..131.
package io.flutter.plugins.sharedpreferences

/** How a stored string list was found: the raw values go over the channel. */
enum class StringListLookupResultType(val raw: Int) {
    PLATFORM_ENCODED(0),
    JSON_ENCODED(1),
    UNEXPECTED_STRING(2);

    companion object {
        fun ofRaw(raw: Int): StringListLookupResultType? = entries.firstOrNull { it.raw == raw }
    }
}

/** Which store a call means: a SharedPreferences file name, or DataStore. */
data class SharedPreferencesPigeonOptions(val fileName: String?, val useDataStore: Boolean) {
    fun toList(): List<Any?> = listOf(fileName, useDataStore)
}

data class StringListResult(val jsonEncodedValue: String?, val type: StringListLookupResultType) {
    fun toList(): List<Any?> = listOf(jsonEncodedValue, type)
}
