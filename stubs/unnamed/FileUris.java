// Stand-in for AndroidX core's FileProvider.getUriForFile: maps a file under the app's cache or
// files directory to content://<authority>/<root>/<relative path>, as a provider whose paths file
// declares <cache-path name="cache"/> and <files-path name="files"/> would.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class FileUris {
    public static Uri uriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String[][] roots = {{"cache", context.getCacheDir().getCanonicalPath()}, {"files", context.getFilesDir().getCanonicalPath()}};
            for (String[] root : roots) {
                if (path.startsWith(root[1] + "/")) {
                    String rel = path.substring(root[1].length() + 1);
                    return new Uri.Builder().scheme("content").authority(authority).encodedPath(Uri.encode(root[0]) + "/" + Uri.encode(rel, "/")).build();
                }
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }
}
