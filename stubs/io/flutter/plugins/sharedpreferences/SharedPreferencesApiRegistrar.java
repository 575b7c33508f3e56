package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.PrefsStore;
import unnamed.SetBoolContinuation;
import unnamed.ShareFilesContinuation;

/**
 * Stand-in for the shared_preferences plugin's legacy API (SharedPreferences backed): the writes
 * are committed off the main thread; keys come from Dart with their "flutter." prefix.
 */
public class SharedPreferencesApiRegistrar {
    public final PrefsStore store;

    public SharedPreferencesApiRegistrar(PrefsStore store) {
        this.store = store;
    }

    /** Suspending; SetBoolContinuation resumes it. Answers whether the write was committed. */
    public Object setBool(String key, boolean value, Continuation continuation) {
        SetBoolContinuation state;
        if (continuation instanceof SetBoolContinuation && (((SetBoolContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (SetBoolContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new SetBoolContinuation(this, continuation);
        }
        if (state.label == 0) {
            ResultKt.throwOnFailure(state.result);
            state.label = 1;
            SharedPreferences prefs = store.prefs();
            // COROUTINE_SUSPENDED when the commit is still running: state then gets its answer.
            return BuildersKt.withContext(Dispatchers.getIO(), (scope, inner) -> prefs.edit().putBoolean(key, value).commit(), state);
        }
        // Resumed by SetBoolContinuation with the commit's answer.
        ResultKt.throwOnFailure(state.result);
        return state.result;
    }

    /** Suspending: the removal is committed off the main thread (ShareFilesContinuation case 12). */
    public Object remove(String key, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ShareFilesContinuation(store, key, null, (byte) 12), continuation);
    }

    /** The stored entries whose keys start with prefix, only those in allowList when one is given. */
    public Map<String, Object> getAll(String prefix, List<String> allowList) {
        Map<String, Object> entries = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && (allowList == null || allowList.contains(entry.getKey()))) {
                entries.put(entry.getKey(), entry.getValue());
            }
        }
        return entries;
    }
}
