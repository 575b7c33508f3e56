package unnamed;

/**
 * Stands for protobuf-javalite's Schema (the per-message-type serializer). The real interface is
 * package-private in com.google.protobuf, so no class outside it can name or extend it; the code
 * here only uses this type in signatures and passes null, which makes protobuf pick the schema of
 * the message itself.
 */
public interface SerializationSchema {
}
