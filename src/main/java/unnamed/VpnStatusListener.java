package unnamed;

/** Takes each VPN status change for Dart. */
public interface VpnStatusListener {
   void onVpnStatus(VpnStatusEvent event);
}
