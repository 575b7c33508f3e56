/*
 * A set view over a backing map, with kind choosing the behaviour. Kind 0 reads iteration and size
 * from a compact array map and leaves every other operation to AbstractSet. Kind 1 is an entry set
 * over a sorted entry map, and its add, contains, remove and clear write through to that map.
 * Entries count as present only when both the key and an equal value match.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractSet {
    public final byte kind;
    public final Map map;

    public MapViewSet(Map map, byte kind) {
        this.kind = kind;
        this.map = map;
    }

    public void clear() {
        switch (this.kind) {
            case 1:
                ((SortedEntryMap) this.map).clear();
                return;
            default:
                // AbstractSet's clear removes elements one at a time through the iterator.
                super.clear();
        }
    }

    public boolean add(Object element) {
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) element;
                // Adding an entry that is already present with an equal value returns false and
                // leaves the map untouched; an existing key with a different value is put again,
                // which replaces its value.
                if (!this.contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value = entry.getValue();
                    ((SortedEntryMap) this.map).putEntry(key, value);
                    return true;
                }
                return false;
            default:
                return super.add(element);
        }
    }

    public boolean contains(Object element) {
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) element;
                // A missing key reads as null here, so for an absent key an entry whose value is
                // null also compares as present.
                Object current = ((SortedEntryMap) this.map).get(entry.getKey());
                Object value = entry.getValue();
                return current == value || current != null && current.equals(value);
            default:
                return super.contains(element);
        }
    }

    public boolean remove(Object element) {
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) element;
                // The key is removed only when its current value equals the entry's value; a stale
                // entry leaves the map unchanged and returns false.
                if (this.contains(entry)) {
                    ((SortedEntryMap) this.map).remove(entry.getKey());
                    return true;
                }
                return false;
            default:
                return super.remove(element);
        }
    }

    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new CompactArrayMapIterator((CompactArrayMap) this.map);
            default:
                return new SortedEntryIterator((SortedEntryMap) this.map);
        }
    }

    public int size() {
        switch (this.kind) {
            case 0:
                // Size comes straight from the map's entryCount field.
                return ((CompactArrayMap) this.map).entryCount;
            default:
                return ((SortedEntryMap) this.map).size();
        }
    }
}
