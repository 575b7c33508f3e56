/*
 * Coroutine body for starting the VPN: AppHostCall does the work, given 0 and no argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.startVpn. */
public final class StartVpnCall extends AppHostCall {
   public final byte kind;

   public StartVpnCall(AppHostApiHandler handler, HostApiCallback callback, Continuation continuation, byte kind) {
      super(handler, callback, 0, null, continuation);
      this.kind = kind;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      // A new copy is built for each run, bound to the given continuation.
      return new StartVpnCall(handler, callback, continuation, kind);
   }
}
