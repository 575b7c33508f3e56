// Stand-in for protobuf's SmallSortedMap (as AndroidX bundles it): a map sorted by its Comparable
// keys, backed here by a TreeMap.
package unnamed;

import java.util.TreeMap;

public class SortedEntryMap extends TreeMap {
    public Object putEntry(Comparable key, Object value) {
        return put(key, value);
    }
}
