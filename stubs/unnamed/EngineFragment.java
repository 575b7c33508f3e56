// Stand-in for Flutter's FlutterFragment: the fragment that shows the engine; config says whether
// it registers the plugins itself (it does not unless asked, so the activity does).
package unnamed;

public class EngineFragment extends Fragment {
   public final Config config = new Config();

   public static final class Config {
      public boolean handlesPlugins;
   }
}
