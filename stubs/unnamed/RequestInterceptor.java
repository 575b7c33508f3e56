// Stand-in for the permissions library's request interceptor; kind 29 is the library's default one.
package unnamed;

public final class RequestInterceptor {
   public final byte kind;

   public RequestInterceptor(byte kind) {
      this.kind = kind;
   }
}
