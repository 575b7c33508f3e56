package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for DataStore's preferencesDataStore delegate: one store per process, in
 * files/datastore/<name>.preferences_pb (the shared_preferences plugin's name).
 */
public final class w91 {
    public static ul0 store;

    public static synchronized ul0 c(Context context) {
        if (store == null) {
            store = new ul0(new File(context.getApplicationContext().getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb"));
        }
        return store;
    }
}
