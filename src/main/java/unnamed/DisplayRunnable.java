/*
 * Listener that runs its action when the renderer reports the UI displayed, then unregisters
 * itself through the owner's renderer so later display events do not run the action again. Hiding
 * is ignored.
 */
package unnamed;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class DisplayRunnable implements UiDisplayListener {
   public final Runnable action;
   public final RendererHolder owner;

   public DisplayRunnable(RendererHolder owner, Runnable action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onUiHidden() {
   }

   // Runs the action once, on the first displayed frame
   @Override
   public final void onUiDisplayed() {
      this.action.run();
      FlutterRenderer renderer = this.owner.renderer;
      // Without a renderer the removal is skipped and the listener stays registered.
      if (renderer != null) {
         renderer.flutterJNI.removeIsDisplayingFlutterUiListener(this);
      }
   }
}
