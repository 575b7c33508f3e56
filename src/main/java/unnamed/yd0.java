package unnamed;

/** State of a status answer that Android cannot give. */
public enum yd0 {
   AVAILABLE,
   UNAVAILABLE
}
