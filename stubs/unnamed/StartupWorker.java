// Stand-in for AndroidX ProfileInstaller.writeProfile: the host has no ART profile directory to
// write a baseline profile into, so there is nothing to install.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class StartupWorker {
    // The diagnostics callback that ignores every report.
    public static final StartupAction DEFAULT_OPTIONS = new StartupAction((byte) 0);

    public static void perform(Context context, Executor executor, StartupAction diagnostics, boolean force) {
    }
}
