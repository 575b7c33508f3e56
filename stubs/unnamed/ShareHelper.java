// Stand-in for share_plus's Share helper, merged with a triple holder (the manifest parser returns
// one too: package name, permissions, queries). For sharing: first is the Context, second the
// HostActivity or null.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import java.io.File;

public final class ShareHelper {
   public final Object first;
   public final Object second;
   public final Object third;
   // Authority of the plugin's FileProvider, declared in the manifest under this name.
   public final LazyValue providerAuthority = new LazyValue(() -> ((Context) first()).getPackageName() + ".flutter.share_provider");
   // From API 31 a PendingIntent must state its mutability; the chooser fills in the extras, so mutable.
   public final LazyValue pendingIntentFlags = new LazyValue(() -> Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);

   public ShareHelper(Object first, Object second, Object third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   private Object first() {
      return first;
   }

   // Copies of shared files live here, so other apps get content URIs rather than paths.
   public File shareCacheDir() {
      return new File(((Context) this.first).getCacheDir(), "share_plus");
   }

   // "image/png" gives "image"; a missing or slash-less type gives "*".
   public static String mimeTypePrefix(String mimeType) {
      if (mimeType == null || !mimeType.contains("/")) {
         return "*";
      }
      return mimeType.substring(0, mimeType.indexOf("/"));
   }
}
