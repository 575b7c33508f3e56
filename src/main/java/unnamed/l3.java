package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Coroutine body of AppHostApi.importConfig. */
public final class l3 extends h21 implements kw {
   public final AppHostApiHandler handler;
   public final m2 callback;
   public final String url;
   public final byte kind;
   public boolean started;

   public l3(AppHostApiHandler handler, m2 callback, String url, Continuation continuation, byte kind) {
      super(2, continuation);
      this.handler = handler;
      this.callback = callback;
      this.url = url;
      this.kind = kind;
   }

   public l3(AppHostApiHandler handler, m2 callback, String url, Continuation continuation) {
      this(handler, callback, url, continuation, (byte) 0);
   }

   @Override
   public final Object e(Object scope, Object continuation) {
      return ((l3) i(scope, (Continuation) continuation)).m(Unit.INSTANCE);
   }

   @Override
   public final Continuation i(Object scope, Continuation continuation) {
      return new l3(handler, callback, url, continuation, kind);
   }

   @Override
   public final Object m(Object result) {
      boolean resumed = started;
      started = true;
      return VpnPrepareHelper.runBody(this, resumed, result, handler, callback, 8, url);
   }
}
