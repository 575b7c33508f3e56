package unnamed;

/**
 * An implementation of {@link b30} that passes failures to the wrapped
 * {@link GuardTask}.
 */
public final class ContinuationResumer extends b30 {

	public final GuardTask continuation;

	public ContinuationResumer(GuardTask continuation) {
		this.continuation = continuation;
	}

	@Override public final boolean m() {
		return false;
	}

	/**
	 * The same throwable goes to continuation.g, neither wrapped nor copied.
	 */
	@Override public final void n(Throwable exception) {
		continuation.g(exception);
	}

}
