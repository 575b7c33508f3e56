package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the automation switch and the token ("vpn-automation.json": {"enabled", "token"}) and the
 * start-blocked marker ("vpn-automation.blocked"), both in dir.
 */
public final class AutomationStore {
    public final Context context;
    public final File dir;

    public AutomationStore(Context context) {
        this.context = context;
        this.dir = context.getFilesDir();
    }

    /** Automation stays off while nothing (or nothing readable) is stored. */
    public final AutomationConfig loadConfig() {
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir, "vpn-automation.json").toPath()), StandardCharsets.UTF_8));
            return new AutomationConfig(json.optBoolean("enabled"), json.optString("token", null));
        } catch (IOException | JSONException e) {
            return new AutomationConfig(false, null);
        }
    }

    public final void saveConfig(AutomationConfig config) throws IOException {
        try {
            byte[] json = new JSONObject().put("enabled", config.enabled).put("token", config.token).toString().getBytes(StandardCharsets.UTF_8);
            Files.write(new File(dir, "vpn-automation.json").toPath(), json);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
