// Stand-in for Flutter's accessibility feature base: a feature of the bridge with a flag value.
package unnamed;

public abstract class AccessibilityFeature {
   public final io.flutter.view.AccessibilityBridge bridge;
   public final int flag;

   public AccessibilityFeature(io.flutter.view.AccessibilityBridge bridge, int flag) {
      this.bridge = bridge;
      this.flag = flag;
   }

   /** Whether the feature is on. */
   public abstract boolean isEnabled();
}
