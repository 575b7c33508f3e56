package unnamed;

import dev.fluttercommunity.plus.share.SharePlusPlugin;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin;

import net.lanrario.onexray.MainActivity;

/** The generated plugin registrant: registers every plugin with the engine. */
public final class GeneratedPluginRegistrant {
   public static void registerWith(Worker engine) {
      SharedPreferencesPlugin.register(engine);
      SharePlusPlugin.register(engine);
      // The permission handler asks through MainActivity (its dialogs, its result registry), the
      // activity the engine was made for.
      if (engine.context instanceof MainActivity) {
         VpnPermissionHandler.register(engine.executor, new VpnPermissionHandler((MainActivity) engine.context));
      }
   }
}
