package unnamed;

/** What Dart asks of the app through the pigeon AppHostApi channels; each answer goes to its m2. */
public interface AppHostApi {
   AppHostApiSetup SETUP = new AppHostApiSetup();

   void startVpn(m2 callback);

   void stopVpn(m2 callback);

   void restartVpn(m2 callback);

   void startTunnel(m2 callback);

   void ensureAvailable(m2 callback);

   void requestPermission(m2 callback);

   void updateConfig(String configContent, m2 callback);

   void importConfig(String url, m2 callback);

   void isValidConfig(String uri, m2 callback);

   void getFilesDirPath(m2 callback);

   void getDeviceInfo(m2 callback);

   void getVpnProfile(m2 callback);

   void removeVpnProfile(m2 callback);

   void isVpnPrepared(m2 callback);

   void isKillSwitchEnabled(m2 callback);

   void getNetworkStatus(m2 callback);

   void getTrafficStats(m2 callback);
}
