// Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler as the no-op plugin handler declares it.
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryHandler {
   void handleMessage(ByteBuffer buffer, MessageChannel reply);
}
