// Stand-in for an AndroidX read-only value holder (ValueSlot adds setValue).
package unnamed;

public interface ReadableSlot {
    Object getValue();
}
