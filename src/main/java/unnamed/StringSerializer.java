/*
 * Shared serializer for plain strings. It describes itself as the primitive kotlin.String and
 * passes values straight to the decoder's decodeString and the encoder's encodeString.
 */
package unnamed;

public final class StringSerializer implements Serializer {
   public static final StringSerializer INSTANCE;
   public static final PrimitiveDescriptor descriptor;

   static {
      INSTANCE = new StringSerializer();

      descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      return decoder.decodeString();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      // Any non-String value fails this cast with ClassCastException.
      String text = (String)value;
      encoder.encodeString(text);
   }
}
