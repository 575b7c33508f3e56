package unnamed;

import net.lanrario.onexray.MainActivity;

/** Lets the user pick a backup document and hands its access to Dart. */
public final class BackupFileHandler {
   public final MainActivity activity;
   public final sd scope = CoroutineBuilders.b(mb0.x(ch.j, yo0.c()));
   public ResultReceiver pendingResult;

   public BackupFileHandler(MainActivity activity) {
      this.activity = activity;
   }
}
