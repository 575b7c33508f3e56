package unnamed;

// kotlinx.serialization's KSerializer as SerializerHolder.serializer() returns it; the first
// commit calls none of its members.
public interface ValueSerializer {
}
