// Stand-in for helpers of the permissions library and the file saver plugin.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class CommonUtils {
   public static boolean areEqual(String a, String b) {
      return Objects.equals(a, b);
   }

   // A mutable list, as the request code may add to the groups it builds.
   public static <T> List<T> listOf(T[] items) {
      return new ArrayList<>(Arrays.asList(items));
   }

   // A missing, finishing or destroyed activity cannot host a request.
   public static boolean isUnavailable(Activity activity) {
      return activity == null || activity.isFinishing() || activity.isDestroyed();
   }

   // Writes the bytes to the document the user picked, replacing its content.
   public static void writeToUri(Context context, Uri uri, byte[] bytes) throws IOException {
      try (OutputStream output = context.getContentResolver().openOutputStream(uri, "wt")) {
         if (output == null) {
            throw new IOException("Cannot open " + uri);
         }
         output.write(bytes);
      }
   }

   // The picked document is the saved file, so its uri is the answer.
   public static Uri resolveSavedUri(Context context, Uri uri, String fileName, String fileType) {
      return uri;
   }
}
