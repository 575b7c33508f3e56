package unnamed;

/** Sends the VPN status changes to Dart through BridgeFlutterApi. */
public final class BridgeHost implements e {
   public final BridgeFlutterApi flutterApi;

   public BridgeHost(BridgeFlutterApi flutterApi) {
      this.flutterApi = flutterApi;
   }

   @Override
   public final void onVpnStatus(VpnStatusEvent event) {
      throw new UnsupportedOperationException("issue 4: vpnStatusChanged");
   }
}
