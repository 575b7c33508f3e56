package unnamed;

// A marker with an index; ShareFilesContinuation (case 6) tells whether one marker's index is not
// past another's.
public final class IndexedMarker implements Marker {
    public final int index;

    public IndexedMarker(int index) {
        this.index = index;
    }
}
