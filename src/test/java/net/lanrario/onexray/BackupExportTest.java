/*
 * Tests the backup and file-export pigeon channels on a Robolectric activity, posing as Dart
 * through DartSide and the engine's executor. answerPicker queues an answer to the picker the app
 * starts. sendOpen sends a message whose reply may not come, so a test can hold a request open
 * while another arrives or while the activity is destroyed. Replies follow pigeon's shape: a
 * one-item list on success and a three-item error list on failure.
 */
package net.lanrario.onexray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.DartSide;
import unnamed.ValueMessageCodec;

@RunWith(RobolectricTestRunner.class)
public class BackupExportTest {
   static final String BACKUP = "dev.flutter.pigeon.onexray.BackupHostApi.";
   static final String SAVE = "dev.flutter.pigeon.onexray.FileExportHostApi.saveFile";

   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   /**
    * setup drives the activity through create, start and resume, so its engine and channel
    * handlers exist before any test sends a message.
    */
   final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
   final MainActivity activity = controller.get();
   final DartSide dart = DartSide.of(activity.engine.executor);

   /** Answers the next picker the app opens with resultCode and uri, once the app waits on it; returns its intent. */
   AtomicReference<Intent> answerPicker(int resultCode, Uri uri) {
      AtomicReference<Intent> started = new AtomicReference<>();
      // The posted work runs only when the main looper next processes its queue, after the message
      // has opened the picker; looking for the started activity right away would find none.
      new Handler(Looper.getMainLooper()).post(() -> {
         started.set(shadowOf(activity).getNextStartedActivityForResult().intent);
         // A cancel passes a null uri and therefore no data intent, which is what a dismissed
         // picker returns.
         shadowOf(activity).receiveResult(started.get(), resultCode, uri == null ? null : new Intent().setData(uri));
      });
      return started;
   }

   /** Sends a pigeon message without waiting for its answer, as Dart does; the answer lands in the returned reference. */
   AtomicReference<Object> sendOpen(String channel, List<?> args) {
      AtomicReference<Object> answer = new AtomicReference<>();
      // The reply callback only stores the decoded answer, so a reference that is still null after
      // the call means Dart has had no answer yet.
      activity.engine.executor.sendFromDart(channel, ValueMessageCodec.INSTANCE.encodeMessage(args),
            bytes -> answer.set(ValueMessageCodec.INSTANCE.decodeMessage(bytes)));
      return answer;
   }

   @Test
   public void backupIsPickedCopiedForDartAndReleased() throws Exception {
      File backup = tmp.newFile("frosty-backup.json");
      Files.write(backup.toPath(), "{\"servers\":[1,2]}".getBytes(StandardCharsets.UTF_8));
      Uri uri = Uri.fromFile(backup);

      AtomicReference<Intent> picker = answerPicker(Activity.RESULT_OK, uri);
      // selectBackupFile answers with the chosen uri as text, and the picker it opened must be an
      // open-document one.
      assertEquals(Collections.singletonList(uri.toString()), dart.message(BACKUP + "selectBackupFile", null));
      assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.get().getAction());

      // requireBackupAccess answers with a path to a copy of the picked file, and the copy's bytes
      // must match the original.
      List<?> access = (List<?>) dart.message(BACKUP + "requireBackupAccess", Collections.singletonList(uri.toString()));
      File copy = new File((String) access.get(0));
      assertEquals("{\"servers\":[1,2]}", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

      // Releasing the file answers null and deletes that copy.
      assertEquals(Collections.singletonList(null), dart.message(BACKUP + "releaseBackupFile", null));
      assertFalse(copy.exists());
   }

   @Test
   public void saveFileWritesTheBytesToTheChosenDocument() throws Exception {
      // A document Robolectric's ContentResolver writes into memory.
      Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/42");
      ByteArrayOutputStream written = new ByteArrayOutputStream();
      // Everything the app writes to this uri lands in written, so the exact bytes can be
      // compared.
      shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
      // The bytes include 0 and 0xff, so any lossy text conversion of them would fail the
      // comparison.
      byte[] bytes = {0, 1, 2, (byte) 0xff, 'x'};

      AtomicReference<Intent> picker = answerPicker(Activity.RESULT_OK, document);
      Object reply = dart.message(SAVE, Arrays.asList("export.json", bytes, "application/json"));
      // saveFile answers with the uri it wrote to, and its picker carries the suggested name as
      // the title and the given mime type.
      assertEquals(Collections.singletonList(document.toString()), reply);
      assertArrayEquals(bytes, written.toByteArray());
      assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.get().getAction());
      assertEquals("export.json", picker.get().getStringExtra(Intent.EXTRA_TITLE));
      assertEquals("application/json", picker.get().getType());
   }

   @Test
   public void cancelledPickersAnswerNullAndASecondRequestFails() {
      // A cancelled picker answers null rather than an error, on both channels.
      answerPicker(Activity.RESULT_CANCELED, null);
      assertEquals(Collections.singletonList(null), dart.message(BACKUP + "selectBackupFile", null));
      answerPicker(Activity.RESULT_CANCELED, null);
      assertEquals(Collections.singletonList(null), dart.message(SAVE, Arrays.asList("a.txt", new byte[]{1}, "text/plain")));

      // This request is left open because no picker answer was queued, so the next one finds it
      // pending and is refused.
      AtomicReference<Object> first = sendOpen(BACKUP + "selectBackupFile", Collections.emptyList());
      List<?> second = (List<?>) dart.message(BACKUP + "selectBackupFile", null);
      assertTrue(second.get(1).toString(), second.get(1).toString().contains("already pending"));
      AtomicReference<Object> firstSave = sendOpen(SAVE, Arrays.asList("a.txt", new byte[]{1}, "text/plain"));
      List<?> secondSave = (List<?>) dart.message(SAVE, Arrays.asList("b.txt", new byte[]{2}, "text/plain"));
      assertTrue(secondSave.get(1).toString(), secondSave.get(1).toString().contains("already in progress"));
      // The refused second requests neither answered nor failed the first ones.
      assertEquals(null, first.get());
      assertEquals(null, firstSave.get());
   }

   @Test
   public void destroyFailsTheOpenRequestsWithActivityWasClosed() {
      AtomicReference<Object> select = sendOpen(BACKUP + "selectBackupFile", Collections.emptyList());
      AtomicReference<Object> save = sendOpen(SAVE, Arrays.asList("a.txt", new byte[]{1}, "text/plain"));
      // Destroying the activity must fail both open requests; the error message is the exception's
      // text, class name included.
      controller.pause().stop().destroy();
      for (AtomicReference<Object> answer : Arrays.asList(select, save)) {
         List<?> error = (List<?>) answer.get();
         assertEquals(3, error.size());
         assertEquals("java.lang.IllegalStateException: Activity was closed", error.get(1));
      }
   }

   @Test
   public void aFailedWriteAnswersDartWithTheError() {
      // The directory does not exist, so the write fails and the error message names the path.
      Uri unwritable = Uri.fromFile(new File(tmp.getRoot(), "missing-dir/export.json"));
      answerPicker(Activity.RESULT_OK, unwritable);
      List<?> reply = (List<?>) dart.message(SAVE, Arrays.asList("export.json", new byte[]{1}, "application/json"));
      assertEquals(3, reply.size());
      assertTrue(reply.get(1).toString(), reply.get(1).toString().contains("missing-dir"));
   }
}
