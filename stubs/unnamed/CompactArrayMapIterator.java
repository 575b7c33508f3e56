// Stand-in for AndroidX collection's ArrayMap entry iterator: walks the arrays by index; entries
// write through to the map and remove() closes the gap.
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CompactArrayMapIterator implements Iterator {
    public final CompactArrayMap map;
    public int index = -1;

    public CompactArrayMapIterator(CompactArrayMap map) {
        this.map = map;
    }

    public boolean hasNext() {
        return index + 1 < map.entryCount;
    }

    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        final int i = ++index;
        return new AbstractMap.SimpleEntry(map.keys[i], map.values[i]) {
            public Object setValue(Object value) {
                map.values[i] = value;
                return super.setValue(value);
            }
        };
    }

    public void remove() {
        if (index < 0) throw new IllegalStateException();
        int n = --map.entryCount;
        System.arraycopy(map.keys, index + 1, map.keys, index, n - index);
        System.arraycopy(map.values, index + 1, map.values, index, n - index);
        map.keys[n] = map.values[n] = null;
        index--;
    }
}
