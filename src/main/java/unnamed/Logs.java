/*
 * Forwards an error message and its throwable to AppLog.error.
 */
package unnamed;

public final class Logs {
   public static void error(String text, Throwable error) {
      AppLog.error(text, error);
   }
}
