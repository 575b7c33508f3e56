// Stand-in for Flutter's BinaryMessenger: sends binary messages to Dart and routes Dart's messages
// to the handler registered for their channel.
package unnamed;

import java.nio.ByteBuffer;

public interface Messenger {
   void send(String channel, ByteBuffer message, Reply reply);

   void setMessageHandler(String channel, Handler handler);

   interface Reply {
      void reply(ByteBuffer reply);
   }

   interface Handler {
      void onMessage(ByteBuffer message, Reply reply);
   }
}
