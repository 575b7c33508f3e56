package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.startVpn. */
public final class q3 extends AppHostCall {
   public final byte kind;

   public q3(AppHostApiHandler handler, m2 callback, Continuation continuation, byte kind) {
      super(handler, callback, 0, null, continuation);
      this.kind = kind;
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new q3(handler, callback, continuation, kind);
   }
}
