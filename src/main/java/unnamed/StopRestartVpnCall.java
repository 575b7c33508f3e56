/*
 * Coroutine body for stopping or restarting the VPN; the kind picks the number AppHostCall gets,
 * and create repeats it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.stopVpn (kind 1) and restartVpn (kind 0). */
public final class StopRestartVpnCall extends AppHostCall {
   public final byte kind;

   public StopRestartVpnCall(AppHostApiHandler handler, HostApiCallback callback, Continuation continuation, byte kind) {
      // Kind 1 (stop) passes 1, and any other kind passes 2, so restart with kind 0 gives 2.
      super(handler, callback, kind == 1 ? 1 : 2, null, continuation);
      this.kind = kind;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new StopRestartVpnCall(handler, callback, continuation, kind);
   }
}
