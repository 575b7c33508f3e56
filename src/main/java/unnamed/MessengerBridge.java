package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Kind 0 is the engine's binary messenger and kind 5 the one the VPN status goes to Dart over;
 * both pass everything on to the Dart executor. The one built from the activity (kind 1) carries
 * the context the automation channels keep their store in.
 */
public final class MessengerBridge implements Messenger {
   public final Messenger target;
   public final Context context;
   public final byte kind;

   public MessengerBridge(Messenger target, byte kind) {
      this.target = target;
      this.context = null;
      this.kind = kind;
   }

   public MessengerBridge(Context context) {
      this.target = null;
      this.context = context;
      this.kind = 1;
   }

   @Override
   public final void send(String channel, ByteBuffer message, Reply reply) {
      target.send(channel, message, reply);
   }

   @Override
   public final void setMessageHandler(String channel, Handler handler) {
      target.setMessageHandler(channel, handler);
   }
}
