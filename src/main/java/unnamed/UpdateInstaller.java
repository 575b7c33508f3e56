package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.frosty.vpn.R;

import net.lanrario.onexray.MainActivity;

/** Installs a downloaded update and reports its status to Dart over the "frosty/update" channel. */
public final class UpdateInstaller {
    /** The "frosty/update" channel, kept so code outside MainActivity can post to Dart. */
    public static UpdateSession pendingUpdate;
    /** An install confirmation deferred while the app was in the background; MainActivity.onResume opens it. */
    public static Intent pendingIntent;

    /**
     * Opens the installer's confirm window when the app is in front. In the background an activity
     * start would be blocked, so the window waits for the next onResume, and notification 406 brings
     * the app back.
     */
    public static void showUpdateWindow(Context context, Intent intent) {
        if (AppLog.uiVisible) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            postStatus("confirm");
            return;
        }
        pendingIntent = intent;
        PendingIntent open = PendingIntent.getActivity(context, 406,
                new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        context.getSystemService(NotificationManager.class).notify(406,
                VpnState.notice(context, context.getString(R.string.update_ready), context.getString(R.string.update_confirm))
                        .setContentIntent(open).setAutoCancel(true).build());
    }

    /** Forgets the saved update (vpn_was_on, target_build, at), so the next start resumes nothing. */
    public static void clearUpdateState(Context context) {
        context.getSharedPreferences("frosty_update", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Sends "status" with confirm, success, aborted or failed; after the update's restart no channel exists yet. */
    public static void postStatus(String status) {
        if (pendingUpdate != null) pendingUpdate.invokeMethod("status", status);
    }
}
