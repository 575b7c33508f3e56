package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.startVpn. */
public final class q3 extends h21 implements kw {
   public final AppHostApiHandler handler;
   public final m2 callback;
   public final byte kind;
   public boolean started;

   public q3(AppHostApiHandler handler, m2 callback, Continuation continuation, byte kind) {
      super(2, continuation);
      this.handler = handler;
      this.callback = callback;
      this.kind = kind;
   }

   @Override
   public final Object e(Object scope, Object continuation) {
      return ((q3) i(scope, (Continuation) continuation)).m(Unit.INSTANCE);
   }

   @Override
   public final Continuation i(Object scope, Continuation continuation) {
      return new q3(handler, callback, continuation, kind);
   }

   @Override
   public final Object m(Object result) {
      boolean resumed = started;
      started = true;
      return VpnPrepareHelper.runBody(this, resumed, result, handler, callback, 0, null);
   }
}
