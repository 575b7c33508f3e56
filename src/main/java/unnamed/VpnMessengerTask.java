package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Started with the engine: from now on the controller's status changes go to Dart over messenger. */
public final class VpnMessengerTask extends h21 implements kw {
   public final MessengerBridge messenger;
   public final AppHostApiHandler controller;

   public VpnMessengerTask(MessengerBridge messenger, AppHostApiHandler controller, Continuation continuation) {
      super(2, continuation);
      this.messenger = messenger;
      this.controller = controller;
   }

   @Override
   public final Object e(Object scope, Object continuation) {
      return ((VpnMessengerTask) i(scope, (Continuation) continuation)).m(Unit.INSTANCE);
   }

   @Override
   public final Continuation i(Object scope, Continuation continuation) {
      return new VpnMessengerTask(messenger, controller, continuation);
   }

   @Override
   public final Object m(Object result) {
      ResultKt.throwOnFailure(result);
      controller.vpnListener = new BridgeHost(new BridgeFlutterApi(messenger, ""), controller.scope);
      return Unit.INSTANCE;
   }
}
