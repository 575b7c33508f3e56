package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body of one AppHostApi call: VpnPrepareHelper.runBody carries out call (with its
 * argument) and answers callback; a subclass only says how to copy itself for a new run.
 */
public abstract class AppHostCall extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AppHostApiHandler handler;
   public final HostApiCallback callback;
   public final int call;
   public final String argument;
   public boolean started;

   protected AppHostCall(AppHostApiHandler handler, HostApiCallback callback, int call, String argument, Continuation continuation) {
      super(2, continuation);
      this.handler = handler;
      this.callback = callback;
      this.call = call;
      this.argument = argument;
   }

   @Override
   public abstract Continuation create(Object scope, Continuation continuation);

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((AppHostCall) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean resumed = started;
      started = true;
      return VpnPrepareHelper.runBody(this, resumed, result, handler, callback, call, argument);
   }
}
