/*
 * Runs startup work off the calling thread in two stages. A kind 0 task creates a one-thread
 * executor and queues a kind 1 copy with the same context. Any other kind calls
 * StartupWorker.perform with a StartupAction and the default options.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundInitTask implements Runnable {
   public final byte kind;
   public final Context context;

   public BackgroundInitTask(Context context, byte kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final void run() {
      Context context = this.context;
      switch (this.kind) {
         case 0:
            // Hand the actual work over to a single background thread
            ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
            BackgroundInitTask task = new BackgroundInitTask(context, (byte)1);
            executor.execute(task);
            break;
         default:
            StartupWorker.perform(context, new StartupAction((byte)1), StartupWorker.DEFAULT_OPTIONS, false);
      }
   }
}
