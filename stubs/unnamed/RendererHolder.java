// Stand-in for the Flutter view part that holds the engine's renderer.
package unnamed;

public class RendererHolder {
   public io.flutter.embedding.engine.renderer.FlutterRenderer renderer;
}
