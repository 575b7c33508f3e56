// Stand-in for Flutter's AccessibilityBridge: `f` is the content resolver its features read
// accessibility settings from.
package io.flutter.view;

import android.content.ContentResolver;

public class b {
   public final ContentResolver f;

   public b(ContentResolver f) {
      this.f = f;
   }
}
