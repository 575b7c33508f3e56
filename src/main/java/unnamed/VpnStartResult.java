package unnamed;

/** The outcome of VpnState.start: PREPARATION_REQUIRED means the system consent window must be shown first. */
public enum VpnStartResult {
    STARTED,
    FAILED,
    PREPARATION_REQUIRED
}
