package unnamed;

/** Prints a log text at an android.util.Log priority (RuntimeSupport cuts it into logcat-sized pieces). */
public interface LogPrinter {
   void logChunked(String text, int priority);
}
