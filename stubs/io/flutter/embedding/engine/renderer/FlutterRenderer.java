// Stand-in for Flutter's FlutterRenderer: `flutterJNI` is its native-side handle that keeps the
// "Flutter UI is displaying" listeners.
package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;

import unnamed.UiDisplayListener;

public class FlutterRenderer {
   public final FlutterJNI flutterJNI = new FlutterJNI();

   public static final class FlutterJNI {
      public final ArrayList<UiDisplayListener> listeners = new ArrayList<>();

      public void addIsDisplayingFlutterUiListener(UiDisplayListener listener) {
         listeners.add(listener);
      }

      public void removeIsDisplayingFlutterUiListener(UiDisplayListener listener) {
         listeners.remove(listener);
      }
   }
}
