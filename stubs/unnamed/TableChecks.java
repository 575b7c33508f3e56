// Stand-in for Compose runtime's SlotTable checks.
package unnamed;

import java.util.ConcurrentModificationException;

public final class TableChecks {
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
