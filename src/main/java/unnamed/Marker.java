package unnamed;

// A state marker; EmptyMarker has no data, IndexedMarker carries an index (a version).
public interface Marker {
}
