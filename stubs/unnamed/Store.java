// Stand-in for Flutter's MethodChannel.Result as the app's handlers hold it; complete is success.
package unnamed;

public interface Store extends MethodResult {
   default void complete(Object result) {
      success(result);
   }
}
