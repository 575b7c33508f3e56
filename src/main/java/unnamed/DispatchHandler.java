/*
 * Routes each pigeon message to a method of owner chosen by kind. Arguments are taken by position
 * from the message list, and a HostApiCallback wraps reply. The called method answers through that
 * callback; a thrown error is answered here instead.
 */
package unnamed;

import java.util.List;

/**
 * The pigeon message handlers: kind 6 is FileExportHostApi.saveFile, every other kind the
 * AppHostApi method AppHostApiSetup.METHODS names. A handler that throws answers Dart with the error.
 */
public final class DispatchHandler implements MessageChannel.Handler {
   public final Object owner;
   public final byte kind;

   public DispatchHandler(Object owner, byte kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public final void onMessage(Object message, MessageChannel.Reply reply) {
      List args = (List) message;
      HostApiCallback callback = new HostApiCallback(reply);
      try {
         // Kind 6 is checked before owner is cast to AppHostApi, since its owner is a
         // FileExportHandler.
         if (kind == 6) {
            ((FileExportHandler) owner).saveFile((String) args.get(0), (byte[]) args.get(1), (String) args.get(2), callback);
            return;
         }
         AppHostApi api = (AppHostApi) owner;
         switch (kind) {
            case 0: api.startVpn(callback); break;
            case 1: api.stopVpn(callback); break;
            case 2: api.restartVpn(callback); break;
            case 3: api.startTunnel(callback); break;
            case 4: api.ensureAvailable(callback); break;
            case 5: api.requestPermission(callback); break;
            // The one String argument sits at index 0. A wrong type throws ClassCastException,
            // which the catch sends back as an error.
            case 7: api.updateConfig((String) args.get(0), callback); break;
            case 8: api.importConfig((String) args.get(0), callback); break;
            case 9: api.isValidConfig((String) args.get(0), callback); break;
            case 10: api.getFilesDirPath(callback); break;
            case 11: api.getDeviceInfo(callback); break;
            case 12: api.getVpnProfile(callback); break;
            case 13: api.removeVpnProfile(callback); break;
            case 14: api.isVpnPrepared(callback); break;
            case 15: api.isKillSwitchEnabled(callback); break;
            case 16: api.getNetworkStatus(callback); break;
            // Every kind not listed, 17 included, ends here; kind 6 returned before the switch.
            default: api.getTrafficStats(callback); break;
         }
      } catch (Throwable error) {
         reply.reply(HostApiCallback.wrapError(error));
      }
   }
}
