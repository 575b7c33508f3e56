// Stand-in for an AndroidX holder built with an initial int (EmptyArrays creates one and drops it).
package unnamed;

public final class hd0 {
    public int value;

    public hd0(int value) {
        this.value = value;
    }
}
