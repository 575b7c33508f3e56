package unnamed;

/** Sends the VPN status changes to Dart through BridgeFlutterApi, in order, on the controller's scope. */
public final class BridgeHost implements VpnStatusListener {
   public final BridgeFlutterApi flutterApi;
   public final CoroutineScope scope;

   public BridgeHost(BridgeFlutterApi flutterApi, CoroutineScope scope) {
      this.flutterApi = flutterApi;
      this.scope = scope;
   }

   @Override
   public final void onVpnStatus(VpnStatusEvent event) {
      CoroutineBuilders.launch(scope, null, null, new ShareFilesContinuation(this, event, null, (byte) 0), 3);
   }
}
