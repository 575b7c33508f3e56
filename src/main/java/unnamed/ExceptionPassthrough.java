package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/**
 * Job whose {@link #childCancelled(Throwable)} always returns false.
 */
public final class ExceptionPassthrough extends JobImpl {

	public ExceptionPassthrough(Job parent) {
		super(parent);
	}

	/**
	 * The throwable is ignored; the result is false for every input, including null.
	 */
	@Override public final boolean childCancelled(Throwable exception) {
		return false;
	}

}
