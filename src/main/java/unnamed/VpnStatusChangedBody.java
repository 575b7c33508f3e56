/*
 * Acts as the coroutine body that carries one VPN status change to Dart. It holds the four status
 * values and copies them into a fresh instance whenever it is started. When it runs, it wraps them
 * in a VpnStatusEvent for the handler's listener and finishes without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Coroutine body of AppHostApiHandler.onVpnStatusChanged: sends the status to Dart. */
public final class VpnStatusChangedBody extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AppHostApiHandler handler;
   public final boolean running;
   public final String state;
   public final long requestId;
   public final boolean starting;

   public VpnStatusChangedBody(AppHostApiHandler handler, boolean running, String state, long requestId, boolean starting, Continuation continuation) {
      // Arity 2: the body takes a scope and a continuation, matching invoke's two parameters.
      super(2, continuation);
      this.handler = handler;
      this.running = running;
      this.state = state;
      this.requestId = requestId;
      this.starting = starting;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call runs on a new copy made by create, so this instance's state is never resumed
      // twice.
      return ((VpnStatusChangedBody) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new VpnStatusChangedBody(handler, running, state, requestId, starting, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here, before any status is sent.
      ResultKt.throwOnFailure(result);
      VpnStatusListener listener = handler.vpnListener;
      // Before the engine's messenger task has run there is no Dart side to tell.
      if (listener != null) {
         listener.onVpnStatus(new VpnStatusEvent(running, state, requestId, starting));
      }
      return Unit.INSTANCE;
   }
}
