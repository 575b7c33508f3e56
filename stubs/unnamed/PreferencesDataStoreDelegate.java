package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for DataStore's preferencesDataStore delegate: one store per process, in
 * files/datastore/<name>.preferences_pb (the shared_preferences plugin's name). Another files
 * directory (another app under test) gets its own store.
 */
public final class PreferencesDataStoreDelegate {
    public static PreferencesDataStore store;

    public static synchronized PreferencesDataStore getValue(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb");
        if (store == null || !store.file.equals(file)) {
            store = new PreferencesDataStore(file);
        }
        return store;
    }
}
