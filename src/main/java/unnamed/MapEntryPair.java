package unnamed;

import java.util.AbstractMap;

// A read-only map entry (key, value); the JDK's immutable entry gives equals and hashCode.
public final class MapEntryPair extends AbstractMap.SimpleImmutableEntry implements CollectionMarker {
    public MapEntryPair(Object key, Object value) {
        super(key, value);
    }
}
