// Stand-in for Flutter's AccessibilityBridge: its features read accessibility settings through
// `contentResolver`.
package io.flutter.view;

import android.content.ContentResolver;

public class AccessibilityBridge {
   public final ContentResolver contentResolver;

   public AccessibilityBridge(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
   }
}
