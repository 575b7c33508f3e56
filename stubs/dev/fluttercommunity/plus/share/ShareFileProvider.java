// Stand-in for share_plus's FileProvider (AndroidX's FileProvider under the plugin's authority):
// serves the files that unnamed.FileUris names, content://<authority>/cache/... and /files/...,
// read-only, to the apps the share granted them to.
package dev.fluttercommunity.plus.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShareFileProvider extends ContentProvider {
   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      String root = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
      File dir = root.equals("cache") ? getContext().getCacheDir() : root.equals("files") ? getContext().getFilesDir() : null;
      try {
         File file = dir == null ? null : new File(dir, uri.getPath().substring(root.length() + 2)).getCanonicalFile();
         // A path that climbs out of its root is not served.
         if (file == null || !file.getPath().startsWith(dir.getCanonicalPath() + "/")) {
            throw new FileNotFoundException("No file for " + uri);
         }
         return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      } catch (IOException e) {
         throw new FileNotFoundException(e.getMessage());
      }
   }

   @Override
   public String getType(Uri uri) {
      // Always null in this stub, unlike FileProvider, which gives a MIME type from the file's
      // extension.
      return null;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // Null here; FileProvider answers a cursor with the file's display name and size.
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      throw new UnsupportedOperationException("No external inserts");
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      // Throws here, whereas FileProvider deletes the file.
      throw new UnsupportedOperationException("No external deletes");
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      throw new UnsupportedOperationException("No external updates");
   }
}
