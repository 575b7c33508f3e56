package unnamed;

import kotlinx.coroutines.Dispatchers;

/** Process-wide coroutine scopes. */
public final class Scopes {
   // Work for the method channels, off the main thread.
   public static final CoroutineScope shared = CoroutineBuilders.CoroutineScope(Dispatchers.getDefault());
   // Answers to Dart, on the main thread.
   public static final CoroutineScope main = CoroutineBuilders.CoroutineScope(Dispatchers.getMain());
}
