package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's log and the process-wide state the activity, the guard and the channels share.
 */
public final class AppLog {
   public static final String TAG = "Frosty";
   public static LogPrinter logger;
   // Set while the activity is resumed; the guard stays quiet while the UI is up.
   public static volatile boolean uiVisible;
   public static volatile int busyCount;
   public static volatile long busyAt;
   public static int activityCount;
   public static long lastClosedAt;

   public static void init() {
      ensureLogger();
   }

   public static void ensureStarted() {
      ensureLogger();
   }

   public static void ensureReady() {
      ensureLogger();
   }

   // The logger is the chunked logcat printer, created once.
   public static synchronized void ensureLogger() {
      if (logger == null) logger = RuntimeSupport.Companion.getInstance();
   }

   public static void log(String text) {
      Log.i(TAG, text);
   }

   public static void warn(String text) {
      Log.w(TAG, text);
   }

   public static void warn(String text, Throwable error) {
      Log.w(TAG, text, error);
   }

   public static void error(String text, Throwable error) {
      Log.e(TAG, text, error);
   }

   public static void logError(String text, Throwable error) {
      error(text, error);
   }

   /** The status VpnState.read gives: null when the VPN is off. */
   public static VpnStatus parseStatus(String status) {
      if (status == null) return null;
      try {
         // OneVpnService stores {"serverData": "<server JSON>", "configJson": "<the config it runs>"}.
         JSONObject json = new JSONObject(status);
         return new VpnStatus(json.optString("serverData", null), json.optString("configJson", null));
      } catch (JSONException e) {
         throw new IllegalArgumentException("bad VPN status", e);
      }
   }
}
