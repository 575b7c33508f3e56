package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import net.lanrario.onexray.MainActivity;
import net.lanrario.onexray.frosty.FrostyUpdateReceiver;

import static kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE;

/**
 * The frosty/update method channel (kind 2). Dart downloads the package into the cache's
 * "frosty-update" and calls install with {"path", "build"}; the answer is the installer session id,
 * and the outcome comes later as the "status" call that UpdateInstaller.postStatus sends.
 */
public final class ActivityChannelHandler implements MethodCallHandler {
   public final Context context;
   public final MainActivity activity;
   public final byte kind;

   public ActivityChannelHandler(Context context, MainActivity activity, byte kind) {
      this.context = context;
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      switch (kind) {
         case 2:
            if (call.method.equals("install")) {
               try {
                  result.success(install((String) call.argument("path"), ((Number) call.argument("build")).longValue()));
               } catch (Exception e) {
                  // The same end as an installer failure: state cleared, "failed" posted.
                  FrostyUpdateReceiver.failUpdate(context, String.valueOf(e.getMessage()));
                  result.error("install", e.getMessage(), null);
               }
               return;
            }
      }
      result.notImplemented();
   }

   /** Writes the package into an installer session and commits it; the installer answers FrostyUpdateReceiver. */
   int install(String path, long build) throws IOException {
      File apk = new File(path);
      // Saved before the commit: the new build reads it after MY_PACKAGE_REPLACED to resume the VPN.
      context.getSharedPreferences("frosty_update", Context.MODE_PRIVATE).edit()
            .putBoolean("vpn_was_on", VpnState.isRunning(context))
            .putLong("target_build", build)
            .putLong("at", System.currentTimeMillis())
            .commit();
      PackageInstaller installer = context.getPackageManager().getPackageInstaller();
      try (InputStream in = new FileInputStream(apk)) {
         int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
         try (PackageInstaller.Session session = installer.openSession(id)) {
            try (OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
               ByteStreamsKt.copyTo(in, out, DEFAULT_BUFFER_SIZE);
               session.fsync(out);
            }
            // Mutable, since the installer adds its status and the confirm window's intent.
            Intent status = new Intent("com.frosty.vpn.action.UPDATE_STATUS").setPackage(context.getPackageName());
            session.commit(PendingIntent.getBroadcast(context, id, status,
                  PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
         }
         return id;
      }
   }
}
