/*
 * Sizes hash maps for an expected entry count and copies key-value pairs into a map.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

// Bridge to kotlin.collections.MapsKt.
public final class MapUtils {
    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static void putAll(Map map, KeyValue[] entries) {
        // Entries go in array order, so a repeated key keeps its last value.
        for (KeyValue entry : entries) {
            map.put(entry.pair.getFirst(), entry.pair.getSecond());
        }
    }
}
