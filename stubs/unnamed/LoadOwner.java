package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;

/** Stand-in for the DataStore owner whose suspend load LoadContinuation resumes. */
public interface LoadOwner {
    Object load(Context context, Class type, Continuation continuation);
}
