package io.flutter.plugins.sharedpreferences;

import android.content.Context;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.DoubleReadContinuation;
import unnamed.KeyDefault;
import unnamed.PrefKey;
import unnamed.PreferencesDataStoreDelegate;
import unnamed.ShareFilesContinuation;
import unnamed.WrappedFlow;

/**
 * Stand-in for the shared_preferences plugin's async API (DataStore backed): the one DataStore
 * file of PreferencesDataStoreDelegate. The options only say which store; this app's calls all
 * mean DataStore.
 */
public class SharedPreferencesAsyncApiRegistrar {
    public final Context context;

    public SharedPreferencesAsyncApiRegistrar(Context context) {
        this.context = context;
    }

    /** Suspending; DoubleReadContinuation resumes it. Null when the key holds no double. */
    public Object getDouble(String key, SharedPreferencesPigeonOptions options, Continuation continuation) {
        DoubleReadContinuation state;
        if (continuation instanceof DoubleReadContinuation && (((DoubleReadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (DoubleReadContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new DoubleReadContinuation(this, continuation);
        }
        if (state.label == 0) {
            ResultKt.throwOnFailure(state.result);
            state.label = 1;
            KeyDefault asDouble = stored -> stored instanceof Double ? stored : null;
            // The store is read off the main thread, so this suspends and state gets the value.
            return FlowKt.firstOrNull(new WrappedFlow(PreferencesDataStoreDelegate.getValue(context).data, new PrefKey<Double>(key), asDouble, (byte) 1), state);
        }
        ResultKt.throwOnFailure(state.result);
        return state.result;
    }

    /** Suspending: removes the keys of allowList, or every key when it is null (ShareFilesContinuation's default case). */
    public Object clear(List<String> allowList, SharedPreferencesPigeonOptions options, Continuation continuation) {
        return PreferencesDataStoreDelegate.getValue(context).edit(new ShareFilesContinuation(allowList, null, (byte) 17), continuation);
    }
}
