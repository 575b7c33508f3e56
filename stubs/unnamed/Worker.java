// Stand-in for Flutter's FlutterEngine: holds the Dart executor (the messenger the channels use)
// and the context the plugins are registered with.
package unnamed;

import android.content.Context;

public class Worker {
   public final Context context;
   public final EngineExecutor executor = new EngineExecutor();

   public Worker(Context context) {
      this.context = context;
   }
}
