package unnamed;

/**
 * Job whose {@link #C(Throwable)} always returns false.
 */
public final class ExceptionPassthrough extends a30 {

	public ExceptionPassthrough(GuardJob factly) {
		super(factly);
	}

	/**
	 * The throwable is ignored; the result is false for every input, including null.
	 */
	@Override public final boolean C(Throwable exception) {
		return false;
	}

}
