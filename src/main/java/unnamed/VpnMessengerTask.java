/*
 * Suspend lambda that, once resumed, points the controller's vpnListener at a BridgeHost over the
 * messenger. It never suspends: invoke makes a fresh copy through create and runs invokeSuspend at
 * once, which finishes with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Started with the engine: from now on the controller's status changes go to Dart over messenger. */
public final class VpnMessengerTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MessengerBridge messenger;
   public final AppHostApiHandler controller;

   public VpnMessengerTask(MessengerBridge messenger, AppHostApiHandler controller, Continuation continuation) {
      // Arity 2 matches invoke(scope, continuation).
      super(2, continuation);
      this.messenger = messenger;
      this.controller = controller;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((VpnMessengerTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new VpnMessengerTask(messenger, controller, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A resume with a failed Result rethrows its exception here, before the listener is set.
      ResultKt.throwOnFailure(result);
      // The BridgeFlutterApi gets an empty string as its second argument, and the BridgeHost uses
      // the controller's own scope.
      controller.vpnListener = new BridgeHost(new BridgeFlutterApi(messenger, ""), controller.scope);
      return Unit.INSTANCE;
   }
}
