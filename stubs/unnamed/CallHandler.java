// Stand-in for Flutter's MethodChannel.MethodCallHandler under the name the plugins use.
package unnamed;

public interface CallHandler extends MethodCallHandler {
}
