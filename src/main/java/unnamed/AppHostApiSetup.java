package unnamed;

/** Pigeon glue of AppHostApi: its codec and the channel of each method. */
public final class AppHostApiSetup {
   // In DispatchHandler's order: kind i answers METHODS[i]; kind 6 is FileExportHostApi.saveFile.
   public static final String[] METHODS = {"startVpn", "stopVpn", "restartVpn", "startTunnel", "ensureAvailable",
         "requestPermission", null, "updateConfig", "importConfig", "isValidConfig", "getFilesDirPath", "getDeviceInfo",
         "getVpnProfile", "removeVpnProfile", "isVpnPrepared", "isKillSwitchEnabled", "getNetworkStatus", "getTrafficStats"};
   public final LazyValue codec = new LazyValue(new LazyInitializer((byte) 0));

   public static void register(AppHostApiSetup setup, Messenger messenger, AppHostApi api) {
      for (int kind = 0; kind < METHODS.length; kind++) {
         if (METHODS[kind] == null) continue;
         PigeonChannel channel = new PigeonChannel(messenger, "dev.flutter.pigeon.onexray.AppHostApi." + METHODS[kind],
               (ChannelCodec) setup.codec.getValue(), null);
         channel.setHandler(api != null ? new DispatchHandler(api, (byte) kind) : null);
      }
   }
}
