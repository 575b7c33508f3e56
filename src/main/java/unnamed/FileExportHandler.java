package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import kotlin.Result;
import kotlinx.coroutines.Dispatchers;

import net.lanrario.onexray.MainActivity;

/**
 * Lets the user choose where an export goes and writes it there; answers Dart at most once.
 * FileExportHostApi.saveFile(fileName, bytes, mimeType) -> String? opens the system picker to
 * create a document of that name and type, has the file saver (ShareFilesContinuation case 7)
 * write the bytes into it, and answers the saved document's uri, or null when the user cancels.
 * The file saver reports back through this handler's success and error.
 */
public final class FileExportHandler implements ActivityResultLauncher.Callback, MethodResult {
   public final MainActivity activity;
   public final ActivityResultLauncher picker;
   public boolean closed;
   public boolean finished;
   public HostApiCallback callback;
   public FileSaveDelegate delegate;

   public FileExportHandler(MainActivity activity) {
      this.activity = activity;
      // Launchers must be registered before the activity starts, so this runs from its fields.
      this.picker = activity.registerForActivityResult(new ActivityResultContract((byte) 2), this);
   }

   public final void saveFile(String fileName, byte[] bytes, String mimeType, HostApiCallback callback) {
      if (closed) {
         throw new IllegalStateException("Activity was closed");
      }
      // One export at a time: a second one fails and the open one keeps its answer.
      if (this.callback != null) {
         throw new IllegalStateException("An export is already in progress");
      }
      this.callback = callback;
      finished = false;
      delegate = new FileSaveDelegate(activity);
      delegate.fileName = fileName;
      delegate.fileBytes = bytes;
      delegate.fileType = mimeType;
      delegate.result = this;
      picker.launch(new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType).putExtra(Intent.EXTRA_TITLE, fileName));
   }

   @Override
   public final void onActivityResult(Object result) {
      Instrumentation.ActivityResult picked = (Instrumentation.ActivityResult) result;
      Intent data = picked.getResultData();
      if (picked.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
         complete(null);
         return;
      }
      // The file saver writes on the IO dispatcher and reports on the main looper.
      CoroutineBuilders.launch(CoroutineBuilders.CoroutineScope(Dispatchers.getIO()), null, null, new ShareFilesContinuation(delegate, data.getData(), null, (byte) 7), 3);
   }

   @Override
   public final void success(Object savedUri) {
      complete(savedUri);
   }

   /** The file saver hands the failure itself over as details. */
   @Override
   public final void error(String code, String message, Object details) {
      complete(new Result.Failure((Throwable) details));
   }

   @Override
   public final void notImplemented() {
      complete(new Result.Failure(new UnsupportedOperationException()));
   }

   /** Takes the raw kotlin.Result of the export. */
   public final void complete(Object result) {
      if (finished) {
         return;
      }
      finished = true;
      HostApiCallback answer = callback;
      callback = null;
      if (answer != null) {
         answer.invoke(Results.box_impl(result));
      }
   }
}
