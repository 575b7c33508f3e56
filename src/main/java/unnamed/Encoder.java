package unnamed;

// kotlinx.serialization.encoding.Encoder, as TypedEntry holds it.
public interface Encoder extends kotlinx.serialization.encoding.Encoder {
}
