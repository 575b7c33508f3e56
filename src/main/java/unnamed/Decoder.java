package unnamed;

// kotlinx.serialization.encoding.Decoder.
public interface Decoder extends kotlinx.serialization.encoding.Decoder {
}
