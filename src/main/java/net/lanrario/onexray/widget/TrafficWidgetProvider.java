/*
 * Home-screen widget provider that redraws widgets on size changes and updates, and re-arms saved
 * update alarms when the first widget is enabled. It also handles a start-VPN broadcast from the
 * widget. The last connection state and widget data sit in static fields, so a locale change can
 * redraw without asking the VPN.
 */
package net.lanrario.onexray.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.Assertions;
import unnamed.AlarmScheduler;
import unnamed.ConnectionState;
import unnamed.EmptySchedule;
import unnamed.ListUtils;
import unnamed.ObjectUtils;
import unnamed.VpnState;
import unnamed.WidgetData;
import unnamed.WidgetUpdater;

public final class TrafficWidgetProvider extends AppWidgetProvider {

  public static WidgetData widgetData;

  public static ConnectionState connectionState = ConnectionState.DISCONNECTED; // current connection state shown in the widget

  @Override
  public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int widgetId, Bundle options) {
    WidgetUpdater.updateWidgets(context, manager, new int[]{widgetId});
  }

  @Override
  public final void onEnabled(Context context) {
    super.onEnabled(context);

    String name = TrafficWidgetProvider.class.getName();
    SharedPreferences prefs = context.getSharedPreferences("InternalHomeWidgetPreferences", Context.MODE_PRIVATE);

    String scheduledUpdates = "scheduledUpdates." + name;
    Iterable set = EmptySchedule.EMPTY;
    // Scheduled update times are stored as a JSON array of epoch milliseconds under a key named
    // after this class; malformed JSON leaves the empty set.
    String scheduled = prefs.getString(scheduledUpdates, null);
    
    if (scheduled != null) {
      try {
        org.json.JSONArray array = new org.json.JSONArray(scheduled);
        java.util.ArrayList<Long> list = new java.util.ArrayList<Long>();
        for (int i = 0; i < array.length(); ++i) {
          list.add(array.getLong(i));
        }
        set = ListUtils.toSet(list);
      } catch (org.json.JSONException ignored) {
      }
    }
    long currentTime = System.currentTimeMillis();
    // Keep only the scheduled updates that are still in the future.
    java.util.ArrayList<Long> list = new java.util.ArrayList<Long>();
    // With now at 3000 and stored times 1000 and 5000, only 5000 survives. An empty result cancels
    // the alarms; otherwise the survivors are saved back and scheduled.
    for (Object o : set) {
      final long value = ((Number)o).longValue();
      if (value <= currentTime) continue;
      list.add((Long)o);
    }
    if (list.isEmpty()) {
      AlarmScheduler.cancelUpdates(context, name);
    } else {
      AlarmScheduler.storeUpdates(context, name, list);
      AlarmScheduler.scheduleUpdates(context, name, list);
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (ObjectUtils.areEqual(intent.getAction(), "android.intent.action.LOCALE_CHANGED")) {
      // A locale change only redraws from the cached state, so the widget text picks up the new
      // language.
      WidgetUpdater.showState(context, connectionState, widgetData);
    } else if (ObjectUtils.areEqual(intent.getAction(), "net.lanrario.onexray.widget.START_VPN")) {
      // FAILED shows disconnected plus an error. PREPARATION_REQUIRED opens the consent flow and
      // reports any exception from it. STARTED shows connecting.
      switch (VpnState.INSTANCE.start(context, false)) {
        case FAILED:
          WidgetUpdater.showState(context, ConnectionState.DISCONNECTED, null);
          VpnState.showError(12, context, VpnState.DEFAULT_REASON);
          break;
        case PREPARATION_REQUIRED:
          try {
            WidgetUpdater.openPreparation(context);
          } catch (Exception e) {
            VpnState.showError(12, context, e.getMessage());
          }
          break;
        case STARTED:
          WidgetUpdater.showState(context, ConnectionState.CONNECTING, null);
          break;
        default:
          Assertions.unreachable();
      }
      
    } else {
      // All other broadcasts, including widget updates and option changes, go to the base class,
      // which dispatches them to the callbacks here.
      super.onReceive(context, intent);
    }
  }

  @Override
  public final void onUpdate(Context context, AppWidgetManager manager, int[] widgetIdArray) {
    super.onUpdate(context, manager, widgetIdArray);
    context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
    WidgetUpdater.updateWidgets(context, manager, widgetIdArray);
  }
}
