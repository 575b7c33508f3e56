/*
 * Base class that fixes an integer length at construction for subclasses to read.
 */
package unnamed;

public abstract class LengthHolder {
    public final int length;

    public LengthHolder(int length) {
        this.length = length;
    }
}
