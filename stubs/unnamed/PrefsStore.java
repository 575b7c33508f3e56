package unnamed;

import android.content.SharedPreferences;

/** Stand-in for the shared_preferences plugin's SharedPreferences backend. */
public class PrefsStore {
    public final SharedPreferences preferences;

    public PrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences prefs() {
        return preferences;
    }
}
