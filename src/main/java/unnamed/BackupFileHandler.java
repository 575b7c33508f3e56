package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.Result;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import net.lanrario.onexray.MainActivity;

/**
 * Lets the user pick a backup document and hands its access to Dart. The BackupHostApi methods:
 * selectBackupFile() -> String? opens the system document picker and answers the picked document's
 * uri, or null when the user cancels; requireBackupAccess(uri) -> String copies that document into
 * the cache, where Dart can read it, and answers the copy's path; releaseBackupFile() deletes the
 * copy.
 */
public final class BackupFileHandler implements ActivityResultLauncher.Callback {
   public final MainActivity activity;
   public final CoroutineScope scope = CoroutineBuilders.CoroutineScope(new ExceptionPassthrough(null).plus(Dispatchers.getMain()));
   public ResultReceiver pendingResult;
   public final ActivityResultLauncher picker;

   public BackupFileHandler(MainActivity activity) {
      this.activity = activity;
      // Launchers must be registered before the activity starts, so this runs from its fields.
      this.picker = activity.registerForActivityResult(new ActivityResultContract((byte) 2), this);
   }

   /** The one readable copy of the picked backup. */
   public final File copy() {
      return new File(activity.getCacheDir(), "backup");
   }

   public final void selectBackupFile(HostApiCallback callback) {
      // One picker at a time: a second request fails and the first keeps waiting.
      if (pendingResult != null) {
         throw new IllegalStateException("A backup file request is already pending");
      }
      pendingResult = callback::invoke;
      picker.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
   }

   @Override
   public final void onActivityResult(Object result) {
      Instrumentation.ActivityResult picked = (Instrumentation.ActivityResult) result;
      Intent data = picked.getResultData();
      ResultReceiver receiver = pendingResult;
      pendingResult = null;
      if (receiver != null) {
         boolean ok = picked.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null;
         receiver.deliver(Results.box_impl(ok ? data.getData().toString() : null));
      }
   }

   public final void requireBackupAccess(String uri, HostApiCallback callback) {
      // The copy is made on the IO dispatcher; Dart gets the answer on the main thread.
      CoroutineBuilders.launch(scope, Dispatchers.getIO(), null, (receiver, continuation) -> {
         Object outcome;
         try (InputStream input = activity.getContentResolver().openInputStream(Uri.parse(uri))) {
            Files.copy(input, copy().toPath(), StandardCopyOption.REPLACE_EXISTING);
            outcome = copy().getPath();
         } catch (Exception e) {
            outcome = new Result.Failure(e);
         }
         Object answer = outcome;
         activity.runOnUiThread(() -> callback.invoke(Results.box_impl(answer)));
         return Unit.INSTANCE;
      }, 2);
   }

   public final void releaseBackupFile() {
      copy().delete();
   }
}
