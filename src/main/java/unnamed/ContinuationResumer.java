package unnamed;

import kotlinx.coroutines.JobNode;

/**
 * An implementation of {@link JobNode} that passes failures to the wrapped
 * {@link CompletionHandler}.
 */
public final class ContinuationResumer extends JobNode {

	public final CompletionHandler continuation;

	public ContinuationResumer(CompletionHandler continuation) {
		this.continuation = continuation;
	}

	@Override public final boolean getOnCancelling() {
		return false;
	}

	/**
	 * The same throwable goes to continuation.invoke, neither wrapped nor copied.
	 */
	@Override public final void invoke(Throwable exception) {
		continuation.invoke(exception);
	}

}
