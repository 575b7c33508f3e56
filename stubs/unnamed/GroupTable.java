// Stand-in for Compose runtime's SlotTable: groups are five ints each (slot 3 = group size) and
// version changes with every structural write.
package unnamed;

public final class GroupTable {
    public int[] groups = new int[0];
    public int version;
    public boolean writing;
}
