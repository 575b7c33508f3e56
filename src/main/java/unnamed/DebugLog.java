package unnamed;

/** Debug log line. */
public final class DebugLog {
   public static void log(String text) {
      AppLog.log(text);
   }
}
