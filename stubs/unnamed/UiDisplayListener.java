// Stand-in for Flutter's FlutterUiDisplayListener.
package unnamed;

public interface UiDisplayListener {
   void onUiDisplayed();

   void onUiHidden();
}
