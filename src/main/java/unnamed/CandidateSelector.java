package unnamed;

/** Sort keys; kind 0 ranks DNS candidates: validated networks first, then by TransportType order. */
public final class CandidateSelector {
    public final byte kind;

    public CandidateSelector(byte kind) {
        this.kind = kind;
    }

    public final int rank(Object item) {
        NetworkCandidate candidate = (NetworkCandidate) item;
        return (candidate.validated ? 0 : TransportType.values().length) + candidate.type.ordinal();
    }
}
