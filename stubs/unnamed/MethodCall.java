// Stand-in for Flutter's MethodCall: a method name with its arguments.
package unnamed;

import java.util.Map;

public final class MethodCall {
   public final String method;
   public final Object arguments;

   public MethodCall(String method, Object arguments) {
      this.method = method;
      this.arguments = arguments;
   }

   /** The value under key when the arguments are a map; null otherwise. */
   public Object argument(String key) {
      return arguments instanceof Map ? ((Map<?, ?>) arguments).get(key) : null;
   }
}
