package unnamed;

/**
 * Rate of a tributary or of the terminal bus: E1 (2 Mbit/s), DS1 (1.5 Mbit/s), E3, DS3, STM-1 or
 * OC-3, with NONE for no rate and UNKNOWN or OTHER for rates the tool does not model. The codecs
 * read the maximum capacity and payload size columns of the tributary capability table.
 */
public final class Capacity extends LookupEnum {

	public static final Capacity NONE = new Capacity("None", 0);

	public static final Capacity E1 = new Capacity("E1", 1);

	public static final Capacity DS1 = new Capacity("DS1", 2);

	public static final Capacity E3 = new Capacity("E3", 3);

	public static final Capacity DS3 = new Capacity("DS3", 4);

	public static final Capacity STM1 = new Capacity("STM-1", 5);

	public static final Capacity OC3 = new Capacity("OC-3", 6);

	public static final Capacity OTHER = new Capacity("Other", 7);

	/**
	 * The only constant with a negative code.
	 */
	public static final Capacity UNKNOWN = new Capacity("Unknown", -1);

	/**
	 * These aliases are the same instances, so == holds across names.
	 */
	public static final Capacity none = NONE;

	public static final Capacity TWO_MB = E1;

	public static final Capacity ONE_POINT_FIVE_MB = DS1;

	public static final EnumDecoder MAX_CODEC = new EnumDecoder("Maximum tributary capacity", Capacity.class);

	public static final EnumDecoder PAYLOAD_CODEC = new EnumDecoder("Tributary payload size", Capacity.class);

	public final String label;

	private Capacity(final String name, final int code) {
		super(name, code);
		this.label = name;
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static Capacity fromCode(final int code) {
		// The cast holds because the lookup is keyed by Capacity.class.
		return (Capacity) LookupEnum.fromCode(Capacity.class, code);
	}

	/**
	 * Whether a connection rated with this capacity can carry the given one: the same capacity,
	 * or no constraint at all.
	 */
	public final boolean accepts(final Capacity other) {
		// Examples: E1 accepts NONE and E1 but not DS1; NONE accepts only NONE.
		return other == NONE || other == this;
	}
}
