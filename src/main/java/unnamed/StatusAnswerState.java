package unnamed;

/** State of a status answer that Android cannot give. */
public enum StatusAnswerState {
   AVAILABLE,
   UNAVAILABLE
}
