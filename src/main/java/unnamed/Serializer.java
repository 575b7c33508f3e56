package unnamed;

// kotlinx.serialization's KSerializer over this package's SerialDescriptor (which the real
// interface cannot return, see SerialDescriptor).
public interface Serializer {
    Object deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();

    void serialize(ValueEncoder encoder, Object value);
}
