/*
 * Coroutine body for three AppHostApi calls, told apart by kind; AppHostCall runs the work, and
 * create rebuilds the body with the same kind.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.startTunnel (kind 1), ensureAvailable (kind 2) and requestPermission (kind 3). */
public final class TunnelPermissionCall extends AppHostCall {
   public final byte kind;

   public TunnelPermissionCall(AppHostApiHandler handler, HostApiCallback callback, Continuation continuation, byte kind) {
      // kind + 2 maps kinds 1, 2 and 3 to 3, 4 and 5, with no argument.
      super(handler, callback, kind + 2, null, continuation);
      this.kind = kind;
   }

   /**
    * Takes callback and handler in swapped order and forwards to the main constructor.
    */
   public TunnelPermissionCall(HostApiCallback callback, AppHostApiHandler handler, Continuation continuation, byte kind) {
      this(handler, callback, continuation, kind);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      // Each run gets a fresh body bound to the given continuation; scope is not kept.
      return new TunnelPermissionCall(handler, callback, continuation, kind);
   }
}
