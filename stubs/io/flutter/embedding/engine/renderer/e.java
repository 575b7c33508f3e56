// Stand-in for Flutter's FlutterRenderer: `a` is its native-side handle that keeps the
// "Flutter UI is displaying" listeners.
package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;

import unnamed.UiDisplayListener;

public class e {
   public final Native a = new Native();

   public static final class Native {
      public final ArrayList<UiDisplayListener> listeners = new ArrayList<>();

      public void addIsDisplayingFlutterUiListener(UiDisplayListener listener) {
         listeners.add(listener);
      }

      public void removeIsDisplayingFlutterUiListener(UiDisplayListener listener) {
         listeners.remove(listener);
      }
   }
}
