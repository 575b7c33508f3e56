// Stand-in for Flutter's DartExecutor: the binary messenger between the app and its Dart side.
// Handlers the app registers are kept per channel; since no Dart VM runs here, this stand-in also
// plays the Dart side: sendFromDart delivers a message to the app's handler on the calling thread,
// and what the app sends to Dart is kept in sentToDart and answered by a handler set in dartHandlers
// (or with an empty reply, as Dart does for a channel it does not listen on).
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class EngineExecutor implements Messenger {
   public final Map<String, Handler> handlers = Collections.synchronizedMap(new TreeMap<>());
   public final Map<String, Handler> dartHandlers = new ConcurrentHashMap<>();
   public final List<Object[]> sentToDart = Collections.synchronizedList(new ArrayList<>());
   public final MessengerBridge bridge = new MessengerBridge(this, (byte) 0);

   @Override
   public void send(String channel, ByteBuffer message, Reply reply) {
      sentToDart.add(new Object[]{channel, message});
      Handler dart = dartHandlers.get(channel);
      if (dart != null) {
         dart.onMessage(message, reply != null ? reply : bytes -> { });
      } else if (reply != null) {
         reply.reply(null);
      }
   }

   @Override
   public void setMessageHandler(String channel, Handler handler) {
      if (handler == null) {
         handlers.remove(channel);
      } else {
         handlers.put(channel, handler);
      }
   }

   /** Dart's side of a send: the app's handler for channel gets the message; no handler, no answer. */
   public void sendFromDart(String channel, ByteBuffer message, Reply reply) {
      Handler handler = handlers.get(channel);
      if (handler == null) {
         reply.reply(null);
      } else {
         handler.onMessage(message, reply);
      }
   }
}
