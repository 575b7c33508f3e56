// Stand-in for Flutter's helper that drains a message buffer nobody reads.
package unnamed;

import java.nio.ByteBuffer;

public final class MessageBufNones {
   public static void consume(ByteBuffer buffer) {
      if (buffer != null) buffer.position(buffer.limit());
   }
}
