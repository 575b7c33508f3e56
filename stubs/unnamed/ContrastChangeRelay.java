// Stand-in for Flutter's relay from the platform's contrast changes to the accessibility bridge.
package unnamed;

import android.app.UiModeManager;

public final class ContrastChangeRelay implements UiModeManager.ContrastChangeListener {
   public final io.flutter.view.AccessibilityBridge bridge;

   public ContrastChangeRelay(io.flutter.view.AccessibilityBridge bridge) {
      this.bridge = bridge;
   }

   @Override
   public void onContrastChanged(float contrast) {
   }
}
