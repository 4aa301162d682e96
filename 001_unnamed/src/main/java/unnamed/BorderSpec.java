package unnamed;

/**
 * The duplex setting of an Ethernet port row, by its code: 0 negotiated, 1 half, 2 full. Two
 * settings with the same code have equal values.
 */
public final class BorderSpec {

	public static final BorderSpec DEFAULT = new BorderSpec(0, "Auto");

	/**
	 * The constructor is private, so DEFAULT, HALF and FULL are the only instances; HALF and FULL
	 * are reached only through fromCode.
	 */
	private static final BorderSpec HALF = new BorderSpec(1, "Half");

	private static final BorderSpec FULL = new BorderSpec(2, "Full");

	public final Integer value;

	private final String name;

	private BorderSpec(int code, String name) {
		this.value = new Integer(code);
		this.name = name;
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static BorderSpec fromCode(int code) {
		switch (code) {
		case 0:
			return DEFAULT;
		case 1:
			return HALF;
		case 2:
			return FULL;
		}
		// For example, code 3 throws.
		throw new IllegalArgumentException("Unknown duplex code " + code);
	}

	public boolean equals(Object o) {
		// Compared by code only, not by name or identity.
		return o instanceof BorderSpec && value.equals(((BorderSpec) o).value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return name;
	}
}
