package unnamed;

/**
 * Clock source of a synchronous auxiliary port; the internal clock is the default.
 */
public final class ClockSource extends LookupEnum {

	/**
	 * Codes 1 and 2 are what fromCode maps back to these constants.
	 */
	public static final ClockSource INTERNAL = new ClockSource("Internal", 1);

	public static final ClockSource EXTERNAL = new ClockSource("External", 2);

	/**
	 * DEFAULT is the INTERNAL instance itself, so comparing with == holds.
	 */
	public static final ClockSource DEFAULT = INTERNAL;

	private ClockSource(final String name, final int code) {
		super(name, code);
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static ClockSource fromCode(final int code) {
		return (ClockSource) LookupEnum.fromCode(ClockSource.class, code);
	}
}
