package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The pigeon codec of the app's channels: the standard codec plus the app's own answer types, each
 * written as a tag byte from 129 and then its fields as a list (Dart sends none of them back).
 */
public final class PigeonCodec extends ValueMessageCodec {
   @Override
   public void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof StatusAnswer) {
         stream.write(129);
         writeValue(stream, ((StatusAnswer) value).toList());
      } else if (value instanceof DeviceInfo) {
         stream.write(130);
         writeValue(stream, ((DeviceInfo) value).toList());
      } else if (value instanceof VpnStatusEvent) {
         stream.write(131);
         writeValue(stream, ((VpnStatusEvent) value).toList());
      } else {
         super.writeValue(stream, value);
      }
   }
}
