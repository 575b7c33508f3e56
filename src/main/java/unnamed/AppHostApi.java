/*
 * Every method returns nothing and answers only through its HostApiCallback, so an implementation
 * may reply after returning; just updateConfig, importConfig and isValidConfig take a value from
 * Dart.
 */
package unnamed;

/** What Dart asks of the app through the pigeon AppHostApi channels; each answer goes to its HostApiCallback. */
public interface AppHostApi {
   /**
    * The one setup object whose register gives each method here its own channel and the shared
    * codec.
    */
   AppHostApiSetup SETUP = new AppHostApiSetup();

   void startVpn(HostApiCallback callback);

   void stopVpn(HostApiCallback callback);

   void restartVpn(HostApiCallback callback);

   void startTunnel(HostApiCallback callback);

   void ensureAvailable(HostApiCallback callback);

   void requestPermission(HostApiCallback callback);

   void updateConfig(String configContent, HostApiCallback callback);

   void importConfig(String url, HostApiCallback callback);

   void isValidConfig(String uri, HostApiCallback callback);

   void getFilesDirPath(HostApiCallback callback);

   void getDeviceInfo(HostApiCallback callback);

   void getVpnProfile(HostApiCallback callback);

   void removeVpnProfile(HostApiCallback callback);

   void isVpnPrepared(HostApiCallback callback);

   void isKillSwitchEnabled(HostApiCallback callback);

   void getNetworkStatus(HostApiCallback callback);

   void getTrafficStats(HostApiCallback callback);
}
