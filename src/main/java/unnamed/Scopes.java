package unnamed;

/** Process-wide coroutine scopes. */
public final class Scopes {
   // Work for the method channels, off the main thread.
   public static final sd shared = CoroutineBuilders.b(kotlinx.coroutines.Dispatchers.getDefault());
   // Answers to Dart, on the main thread.
   public static final sd main = CoroutineBuilders.b(yo0.c());
}
