package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/** Draws the home widget. */
public final class WidgetUpdater {
    public static void updateWidgets(Context context, AppWidgetManager manager, int[] widgetIds) {
        throw new UnsupportedOperationException("issue 3: draw the widgets");
    }

    public static void showState(Context context, ConnectionState state, WidgetData data) {
        throw new UnsupportedOperationException("issue 3: draw the connection state");
    }

    public static void openPreparation(Context context) {
        throw new UnsupportedOperationException("issue 3: open the VPN consent window");
    }
}
