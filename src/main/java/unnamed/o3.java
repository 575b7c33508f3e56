package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.stopVpn (kind 1) and restartVpn (kind 0). */
public final class o3 extends AppHostCall {
   public final byte kind;

   public o3(AppHostApiHandler handler, m2 callback, Continuation continuation, byte kind) {
      super(handler, callback, kind == 1 ? 1 : 2, null, continuation);
      this.kind = kind;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new o3(handler, callback, continuation, kind);
   }
}
