package unnamed;

public abstract class MemoizedHashable {
    /**
     * Holds a cached hash for subclasses. Nothing here computes or resets it.
     */
    protected int memoizedHashCode;

    public abstract int hashWith(SerializationSchema schema);
}
