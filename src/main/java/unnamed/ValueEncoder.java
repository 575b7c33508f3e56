package unnamed;

// kotlinx.serialization.encoding.Encoder as a serializer writes to it.
public interface ValueEncoder extends kotlinx.serialization.encoding.Encoder {
}
