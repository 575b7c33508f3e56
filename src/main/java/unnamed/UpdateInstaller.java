package unnamed;

import android.content.Context;
import android.content.Intent;

/** Installs a downloaded update and reports its status to Dart over the "frosty/update" channel. */
public final class UpdateInstaller {
    /** The "frosty/update" channel, kept so code outside MainActivity can post to Dart. */
    public static UpdateSession pendingUpdate;
    /** An install confirmation deferred while the app was in the background; MainActivity.onResume opens it. */
    public static Intent pendingIntent;

    public static void showUpdateWindow(Context context, Intent intent) {
        throw new UnsupportedOperationException("issue 6: show or defer the install window");
    }

    public static void clearUpdateState(Context context) {
        throw new UnsupportedOperationException("issue 6: clear the update state");
    }

    public static void postStatus(String status) {
        throw new UnsupportedOperationException("issue 6: post the update status to Dart");
    }
}
