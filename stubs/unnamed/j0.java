// Stand-in for Flutter's accessibility feature base: a feature of the bridge with a flag value.
package unnamed;

public abstract class j0 {
   public final io.flutter.view.b bridge;
   public final int flag;

   public j0(io.flutter.view.b bridge, int flag) {
      this.bridge = bridge;
      this.flag = flag;
   }

   /** Whether the feature is on. */
   public abstract boolean a();
}
