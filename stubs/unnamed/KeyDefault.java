package unnamed;

/** Stand-in for the read step that a preferences flow applies to one key's stored value. */
public interface KeyDefault {
}
