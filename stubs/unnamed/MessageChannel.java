// Stand-in for Flutter's BasicMessageChannel: a named channel that sends codec-encoded messages
// over a Messenger and hands incoming ones to its handler.
package unnamed;

import java.nio.ByteBuffer;

public class MessageChannel {
   public final Messenger messenger;
   public final String name;
   public final Codec codec;

   public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
   }

   public final void send(Object message, Reply reply) {
      messenger.send(name, codec.encodeMessage(message),
            reply == null ? null : bytes -> reply.reply(codec.decodeMessage(bytes)));
   }

   public final void setHandler(Handler handler) {
      // A null handler clears the channel.
      messenger.setMessageHandler(name, handler == null ? null
            : (bytes, binaryReply) -> handler.onMessage(codec.decodeMessage(bytes),
                  value -> binaryReply.reply(codec.encodeMessage(value))));
   }

   public interface Reply {
      void reply(Object reply);
   }

   public interface Handler {
      void onMessage(Object message, Reply reply);
   }
}
