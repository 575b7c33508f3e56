package unnamed;

import net.lanrario.onexray.MainActivity;

/** Lets the user choose where an export goes and writes it there; answers Dart at most once. */
public final class FileExportHandler {
   public final MainActivity activity;
   public boolean closed;
   public boolean finished;

   public FileExportHandler(MainActivity activity) {
      this.activity = activity;
   }

   /** Takes the raw kotlin.Result of the export. */
   public final void complete(Object result) {
      finished = true;
   }
}
