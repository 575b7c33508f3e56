// Stand-in for SmallSortedMap's entry iterator: walks the map's entries in key order.
package unnamed;

import java.util.Iterator;

public final class SortedEntryIterator implements Iterator {
    public final Iterator entries;

    public SortedEntryIterator(SortedEntryMap map) {
        this.entries = map.entrySet().iterator();
    }

    public boolean hasNext() {
        return entries.hasNext();
    }

    public Object next() {
        return entries.next();
    }

    public void remove() {
        entries.remove();
    }
}
