package unnamed;

/** Takes each VPN status change for Dart. */
public interface e {
   void onVpnStatus(VpnStatusEvent event);
}
