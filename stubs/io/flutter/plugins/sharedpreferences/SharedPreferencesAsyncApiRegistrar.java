package io.flutter.plugins.sharedpreferences;

import kotlin.coroutines.Continuation;

/** Stand-in for the shared_preferences plugin's async API (DataStore backed). */
public class SharedPreferencesAsyncApiRegistrar {
    /** Suspending; DoubleReadContinuation resumes it. */
    public Object getDouble(String key, SharedPreferencesPigeonOptions options, Continuation continuation) {
        throw new UnsupportedOperationException("issue 8: shared_preferences getDouble");
    }
}
