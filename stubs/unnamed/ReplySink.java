// Stand-in for Flutter's MethodChannel.Result as the coroutine bodies hold it.
package unnamed;

public interface ReplySink extends MethodResult {
}
