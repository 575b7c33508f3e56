package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.startTunnel (kind 1), ensureAvailable (kind 2) and requestPermission (kind 3). */
public final class g3 extends AppHostCall {
   public final byte kind;

   public g3(AppHostApiHandler handler, m2 callback, Continuation continuation, byte kind) {
      super(handler, callback, kind + 2, null, continuation);
      this.kind = kind;
   }

   public g3(m2 callback, AppHostApiHandler handler, Continuation continuation, byte kind) {
      this(handler, callback, continuation, kind);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new g3(handler, callback, continuation, kind);
   }
}
