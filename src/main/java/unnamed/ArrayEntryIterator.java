/*
 * Iterates a flat array of alternating keys and values, moving two slots per call: mode 0 yields
 * key/value pairs, mode 1 yields keys, and any other mode yields values. Callers set data and size
 * before iterating, and removal is rejected.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayEntryIterator implements Iterator, CollectionMarker {

    public final byte mode;
    public Object[] data;
    public int index;
    public int size;

    public ArrayEntryIterator(byte mode) {
        this.mode = mode;
        // Starts on the shared empty node's buffer until a caller assigns its own array.
        data = HashTrieNode.EMPTY.buffer;
    }

    public final Object next() {
        switch (this.mode) {
            case 0:
                int n = this.index;
                this.index = n + 2;
                return new MapEntryPair(this.data[n], this.data[n + 1]);

            case 1:
                int k = this.index;
                this.index += 2;
                return this.data[k];

            default:
                int j = this.index;
                this.index += 2;
                return this.data[j + 1];
        }
    }

    public final boolean hasNext() {
        // size counts array slots, not entries: with size 6, index takes the values 0, 2 and 4, so
        // three entries are returned.
        return this.index < this.size;
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
