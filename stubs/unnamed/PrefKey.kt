package unnamed

/** Stand-in for DataStore's Preferences.Key<T>: a key is its name, so keys with equal names are one key. */
class PrefKey<T>(val name: String) {
    override fun equals(other: Any?) = other is PrefKey<*> && other.name == name

    override fun hashCode() = name.hashCode()

    override fun toString() = name
}

/**
 * Like DataStore's key factories (booleanPreferencesKey and the rest): lets Kotlin write
 * PrefKey(name) where no value type can be inferred, as the file reader does for each entry.
 */
fun PrefKey(name: String): PrefKey<Any?> = PrefKey<Any?>(name)
