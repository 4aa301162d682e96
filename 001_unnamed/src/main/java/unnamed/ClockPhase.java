package unnamed;

/**
 * Clock edge on which a synchronous auxiliary port samples (Rx) or drives (Tx) data; the rising
 * edge is the default.
 */
public final class ClockPhase extends LookupEnum {

	/**
	 * Codes 1 and 2 are what fromCode maps back to these constants.
	 */
	public static final ClockPhase RISING = new ClockPhase("Rising", 1);

	public static final ClockPhase FALLING = new ClockPhase("Falling", 2);

	/**
	 * DEFAULT is the RISING instance itself, so comparing with == holds.
	 */
	public static final ClockPhase DEFAULT = RISING;

	private ClockPhase(final String name, final int code) {
		super(name, code);
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static ClockPhase fromCode(final int code) {
		return (ClockPhase) LookupEnum.fromCode(ClockPhase.class, code);
	}
}
