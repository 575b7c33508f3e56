package unnamed;

/** Debug log line. */
public final class sd1 {
   public static void N(String text) {
      AppLog.log(text);
   }
}
