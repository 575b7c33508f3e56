package unnamed;

/** Stand-in for the read step that a preferences flow applies to one key's stored value. */
public interface KeyDefault {
    /** The value handed on for what the key holds (null when it holds nothing). */
    Object read(Object stored);
}
