// Stand-in for Flutter's MessageCodec: turns a message into bytes and back.
package unnamed;

import java.nio.ByteBuffer;

public interface Codec {
   ByteBuffer encodeMessage(Object message);

   Object decodeMessage(ByteBuffer message);
}
