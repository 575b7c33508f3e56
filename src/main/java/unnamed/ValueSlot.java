/*
 * A readable slot that can also get and set a single object value.
 */
package unnamed;

public interface ValueSlot extends ReadableSlot {
    Object getValue();

    void setValue(Object value);
}
