package unnamed;

// kotlinx.serialization's KSerializer as SerializerHolder.serializer() returns it; none of its
// members is called.
public interface ValueSerializer {
}
