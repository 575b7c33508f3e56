package unnamed;

import android.content.Context;

import java.io.File;

/** Keeps the automation switch, the token and the start-blocked marker ("vpn-automation.blocked" in dir). */
public final class AutomationStore {
    public final Context context;
    public final File dir;

    public AutomationStore(Context context) {
        this.context = context;
        this.dir = context.getFilesDir();
    }

    public final AutomationConfig loadConfig() {
        throw new UnsupportedOperationException("issue 3: read the automation settings");
    }
}
