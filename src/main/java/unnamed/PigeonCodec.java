package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The pigeon codec of the app's channels: the standard codec plus the app's own types, each
 * written as a tag byte from 129 and then its fields as a list.
 */
public final class PigeonCodec extends ValueMessageCodec {
   @Override
   public Object f(byte type, ByteBuffer buffer) {
      switch (type) {
         case -127: {
            List fields = (List) readValue(buffer);
            return new xd0(yd0.values()[((Number) fields.get(0)).intValue()], fields.get(1));
         }
         case -126: {
            List fields = (List) readValue(buffer);
            return new b4((Boolean) fields.get(0), (Boolean) fields.get(1));
         }
         default:
            return super.f(type, buffer);
      }
   }

   @Override
   public void k(ByteArrayOutputStream stream, Object value) {
      if (value instanceof xd0) {
         stream.write(129);
         k(stream, ((xd0) value).toList());
      } else if (value instanceof b4) {
         stream.write(130);
         k(stream, ((b4) value).toList());
      } else if (value instanceof VpnStatusEvent) {
         stream.write(131);
         k(stream, ((VpnStatusEvent) value).toList());
      } else {
         super.k(stream, value);
      }
   }
}
