package unnamed;

import android.content.Context;

import java.util.List;

/** The widget's scheduled updates ("scheduledUpdates.<provider>" in InternalHomeWidgetPreferences). */
public final class AlarmScheduler {
    public static void cancelUpdates(Context context, String provider) {
        throw new UnsupportedOperationException("issue 3: cancel the widget updates");
    }

    public static void storeUpdates(Context context, String provider, List<Long> times) {
        throw new UnsupportedOperationException("issue 3: store the widget updates");
    }

    public static void scheduleUpdates(Context context, String provider, List<Long> times) {
        throw new UnsupportedOperationException("issue 3: schedule the widget updates");
    }
}
