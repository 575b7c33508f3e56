/*
 * Android contrast helpers. One reports high contrast when the UI mode manager's contrast is above
 * zero. The others register a relay that forwards contrast changes to a Flutter accessibility
 * bridge on the main executor, and later remove it.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;

public abstract class ContrastCompat {
    public static boolean isHighContrast(UiModeManager uiModeManager) {
        return uiModeManager.getContrast() > 0.0F;
    }

    public static Object registerContrastListener(Context context, io.flutter.view.AccessibilityBridge listener) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
        // Returns null when no UI mode service exists; otherwise the returned relay is the handle
        // callers must pass back to unregister.
        if (uiModeManager == null) {
            return null;
        } else {
            ContrastChangeRelay relay = new ContrastChangeRelay(listener);
            uiModeManager.addContrastChangeListener(context.getMainExecutor(), relay);
            return relay;
        }
    }

    public static void unregisterContrastListener(Context context, Object listener) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
        if (uiModeManager != null) {
            // Any handle that is not a ContrastChangeListener, including null, is ignored.
            if (listener instanceof UiModeManager.ContrastChangeListener) {
                uiModeManager.removeContrastChangeListener((UiModeManager.ContrastChangeListener) listener);
            }
        }
    }
}
