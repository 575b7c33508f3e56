// Stand-in for Flutter's FlutterFragmentActivity: creates the engine and its fragment (tag
// "flutter_fragment") in onCreate and lets the subclass configure the engine.
package unnamed;

import android.os.Bundle;

public class EngineHostActivity extends HostActivity {
   public EngineFragment engineFragment;
   public Worker engine;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      engine = new Worker(this);
      EngineFragment fragment = new EngineFragment();
      fragmentManager().add(fragment, "flutter_fragment");
      engineFragment = fragment;
      configureEngine(engine);
   }

   public void configureEngine(Worker engine) {
   }
}
