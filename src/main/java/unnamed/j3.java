package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.updateConfig. */
public final class j3 extends h21 implements kw {
   public final m2 callback;
   public final AppHostApiHandler handler;
   public final String config;
   public final byte kind;
   public boolean started;

   public j3(m2 callback, AppHostApiHandler handler, String config, Continuation continuation, byte kind) {
      super(2, continuation);
      this.callback = callback;
      this.handler = handler;
      this.config = config;
      this.kind = kind;
   }

   @Override
   public final Object e(Object scope, Object continuation) {
      return ((j3) i(scope, (Continuation) continuation)).m(Unit.INSTANCE);
   }

   @Override
   public final Continuation i(Object scope, Continuation continuation) {
      return new j3(callback, handler, config, continuation, kind);
   }

   @Override
   public final Object m(Object result) {
      boolean resumed = started;
      started = true;
      return VpnPrepareHelper.runBody(this, resumed, result, handler, callback, 7, config);
   }
}
