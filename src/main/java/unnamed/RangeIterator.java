/*
 * Read-only iterator over the groups of a GroupTable, whose records are five ints per group. Kind
 * 0 walks from a start index to an end index, jumping by a value stored in each record, and checks
 * the table's version on every step to detect changes made during the walk. Kind 1, from the
 * second constructor, records only the table, an end index and the table's version.
 */
package unnamed;

import java.util.Iterator;

public final class RangeIterator implements Iterator, CollectionMarker {
    public final byte kind;
    public final GroupTable source;
    public int cursor;
    public final int end;
    public int modCount;

    public RangeIterator(GroupTable source, int index, int length) {
        kind = 0;
        this.source = source;
        end = length;
        cursor = index;
        modCount = source.version;
        // Creating an iterator while the table is being written fails immediately.
        if (source.writing) TableChecks.throwConcurrentModification();
    }

    public RangeIterator(GroupTable parentList, int index, GroupPath path, ConstructorMarker marker) {
        this.source = parentList;
        end = index;
        cursor = parentList.version;
        this.kind = 1;
    }

    public final boolean hasNext() {
        return switch (kind) {
            case 0 -> cursor < end;
            default -> throw null;
        };
    }

    public final Object next() {
        switch (kind) {
            case 0:
                GroupTable source = this.source;
                if (source.version != modCount) TableChecks.throwConcurrentModification();
                int prev = cursor;
                // The cursor advances by slot 3 of the group's five-int record: with prev 2 and
                // groups[13] equal to 4, the cursor moves to 6.
                cursor = source.groups[prev * 5 + 3] + prev;
                // Each entry carries the version captured when the iterator was created.
                return new GroupEntry(source, prev, modCount);
            default:
                throw null;
        }
    }

    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
