package unnamed;

// Kotlin's marker for read-only collection types.
public interface CollectionMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
