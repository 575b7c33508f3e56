package unnamed;

/** The generated plugin registrant: registers every plugin with the engine. */
public final class StreamUtils {
   public static void registerPlugins(Worker engine) {
      // issue 8 joins the plugins (shared preferences, share, permissions, file saver).
   }
}
