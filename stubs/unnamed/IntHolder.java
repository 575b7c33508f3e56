// Stand-in for an AndroidX holder built with an initial int (EmptyArrays creates one and drops it).
package unnamed;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
