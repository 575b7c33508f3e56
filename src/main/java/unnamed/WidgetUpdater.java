package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.frosty.vpn.R;

import net.lanrario.onexray.widget.TrafficWidgetProvider;

/** Draws the home widget. */
public final class WidgetUpdater {
    /** The text of each ConnectionState, in its order. */
    static final int[] STATE_TEXTS = {R.string.quick_settings_tile_status_disconnected,
            R.string.quick_settings_tile_status_connecting, R.string.quick_settings_tile_status_connected};

    /** Draws the widgets with the connection state last shown; a tap starts the VPN. */
    public static void updateWidgets(Context context, AppWidgetManager manager, int[] widgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.traffic_widget);
        views.setTextViewText(R.id.widget_status, context.getString(STATE_TEXTS[TrafficWidgetProvider.connectionState.ordinal()]));
        Intent start = new Intent("net.lanrario.onexray.widget.START_VPN").setClass(context, TrafficWidgetProvider.class);
        views.setOnClickPendingIntent(R.id.widget_status,
                PendingIntent.getBroadcast(context, 0, start, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.updateAppWidget(widgetIds, views);
    }

    /** Keeps the state for later redraws (a locale change, a new widget) and redraws every widget with it. */
    public static void showState(Context context, ConnectionState state, WidgetData data) {
        TrafficWidgetProvider.connectionState = state;
        TrafficWidgetProvider.widgetData = data;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Devices without widgets have no manager.
        if (manager == null) return;
        updateWidgets(context, manager, manager.getAppWidgetIds(new ComponentName(context, TrafficWidgetProvider.class)));
    }

    /** Opens the system's VPN consent window; once consent is given, a tap on the widget starts the VPN. */
    public static void openPreparation(Context context) {
        Intent intent = VpnState.prepareIntent(context);
        // Consent may have been given meanwhile: nothing to open then.
        if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
