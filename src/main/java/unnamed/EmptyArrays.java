package unnamed;

public abstract class EmptyArrays {

	/**
	 * Zero-length, so one shared instance can be handed out; nothing can ever be stored in it.
	 */
	public static final int[] EMPTY_INTS;

	static {
		// The instance is created and not kept.
		new IntHolder(0);
		EMPTY_INTS = new int[0];
	}

}
