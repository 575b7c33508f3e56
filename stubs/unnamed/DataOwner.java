package unnamed;

import kotlin.coroutines.Continuation;

/** Stand-in for the DataStore owner whose suspend setup SetupContinuation resumes. */
public interface DataOwner {
    Object setup(Object data, Continuation continuation);
}
