package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.service.quicksettings.TileService;

import java.io.File;

import net.lanrario.onexray.tile.OneQuickSettingsTileService;
import net.lanrario.onexray.widget.TrafficWidgetProvider;

/**
 * The frosty/device (kind 0) and frosty/tile (kind 1) method channels.
 * frosty/device setBusy(bool): while the app's own check runs, AppLog.busyCount/busyAt and the "ui"
 * owner of the busy file keep the background guard out (RuntimeSupport.isUiBusy).
 * frosty/tile refresh: after the app changed the VPN, the tile and the widget show its state again.
 */
public final class ContextChannelHandler implements MethodCallHandler {
   public final Context context;
   public final byte kind;

   public ContextChannelHandler(Context context, byte kind) {
      this.context = context;
      this.kind = kind;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      switch (kind) {
         case 0:
            if (!call.method.equals("setBusy")) {
               result.notImplemented();
               return;
            }
            File marker = new File(new File(context.getFilesDir(), "run"), "frosty-guard.busy");
            synchronized (AppLog.class) {
               AppLog.busyAt = SystemClock.elapsedRealtime();
               if (Boolean.TRUE.equals(call.arguments)) {
                  AppLog.busyCount++;
                  marker.getParentFile().mkdirs();
                  FileText.write(marker, "ui " + System.currentTimeMillis());
               } else {
                  AppLog.busyCount = Math.max(0, AppLog.busyCount - 1);
                  // The marker is the UI's only while no background run has taken it over.
                  if (AppLog.busyCount == 0 && marker.isFile() && FileText.read(marker, TextCharsets.UTF8).startsWith("ui ")) {
                     marker.delete();
                  }
               }
            }
            result.success(null);
            return;
         default:
            if (!call.method.equals("refresh")) {
               result.notImplemented();
               return;
            }
            TileService.requestListeningState(context, new ComponentName(context, OneQuickSettingsTileService.class));
            WidgetUpdater.showState(context, VpnState.isRunning(context) ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED,
                  TrafficWidgetProvider.widgetData);
            result.success(null);
      }
   }
}
