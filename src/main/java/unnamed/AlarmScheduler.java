/*
 * Stores, per widget provider class name, a JSON array of wall-clock times in milliseconds and
 * sets one RTC alarm per time that broadcasts APPWIDGET_UPDATE to that provider. cancelUpdates
 * finds alarms only through the stored array, so times scheduled without storeUpdates are never
 * cancelled by it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The widget's scheduled updates ("scheduledUpdates.<provider>" in InternalHomeWidgetPreferences). */
public final class AlarmScheduler {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("InternalHomeWidgetPreferences", Context.MODE_PRIVATE);
    }

    /** Cancels the alarms of the stored times and forgets them. */
    public static void cancelUpdates(Context context, String provider) {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        try {
            // With nothing stored the default "[]" gives an empty loop, and the key is still
            // removed below.
            JSONArray times = new JSONArray(prefs(context).getString("scheduledUpdates." + provider, "[]"));
            // Cancelling works because updateIntent rebuilds an intent with the same action,
            // component and data as when the alarm was set.
            for (int i = 0; i < times.length(); i++) alarms.cancel(updateIntent(context, provider, times.getLong(i)));
        } catch (JSONException ignored) {
            // Unreadable times have no alarms to cancel.
        }
        prefs(context).edit().remove("scheduledUpdates." + provider).apply();
    }

    public static void storeUpdates(Context context, String provider, List<Long> times) {
        prefs(context).edit().putString("scheduledUpdates." + provider, new JSONArray(times).toString()).apply();
    }

    public static void scheduleUpdates(Context context, String provider, List<Long> times) {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // RTC does not wake the device; an alarm due while it sleeps fires at the next wake.
        for (long time : times) alarms.set(AlarmManager.RTC, time, updateIntent(context, provider, time));
    }

    /** The update of every widget of the provider at time; the time as data keeps one alarm per time. */
    static PendingIntent updateIntent(Context context, String provider, long time) {
        ComponentName component = new ComponentName(context.getPackageName(), provider);
        // For times 1000 and 2000 the data are "widget-update:1000" and "widget-update:2000", so
        // the two intents differ even though extras are ignored when pending intents are matched.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component).setData(Uri.parse("widget-update:" + time))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(component));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
