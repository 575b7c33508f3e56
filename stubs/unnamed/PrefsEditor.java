package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DataStore's MutablePreferences (Kotlin code names it MutablePrefs): the entries of
 * a preferences file. A frozen one belongs to DataStore and may no longer change.
 */
public final class PrefsEditor {
    public final Map<PrefKey<?>, Object> entries;
    public final boolean frozen;

    public PrefsEditor(boolean startFrozen) {
        this(new LinkedHashMap<>(), startFrozen);
    }

    public PrefsEditor(Map<PrefKey<?>, Object> entries, boolean startFrozen) {
        this.entries = entries;
        this.frozen = startFrozen;
    }

    public void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    /** The same check under the name the inlined remove/clear code calls. */
    public void ensureMutable() {
        checkNotFrozen();
    }

    public <T> T get(PrefKey<T> key) {
        return (T) entries.get(key);
    }

    public <T> void set(PrefKey<T> key, T value) {
        checkNotFrozen();
        entries.put(key, value);
    }

    public Map<PrefKey<?>, Object> asMap() {
        return Collections.unmodifiableMap(entries);
    }
}
