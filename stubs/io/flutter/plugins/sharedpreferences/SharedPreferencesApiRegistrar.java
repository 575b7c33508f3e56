package io.flutter.plugins.sharedpreferences;

import kotlin.coroutines.Continuation;

/** Stand-in for the shared_preferences plugin's legacy API (SharedPreferences backed). */
public class SharedPreferencesApiRegistrar {
    /** Suspending; SetBoolContinuation resumes it. */
    public Object setBool(String key, boolean value, Continuation continuation) {
        throw new UnsupportedOperationException("issue 8: shared_preferences setBool");
    }
}
