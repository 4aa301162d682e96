package unnamed;

/**
 * The speed setting of an Ethernet port row, by its code: 0 negotiated, 1 10 Mbps, 2 100 Mbps,
 * 3 1000 Mbps. Two settings with the same code have equal values.
 */
public final class DuplexValue {

	public static final DuplexValue DEFAULT = new DuplexValue(0, "Auto");

	private static final DuplexValue MBPS_10 = new DuplexValue(1, "10 Mbps");

	private static final DuplexValue MBPS_100 = new DuplexValue(2, "100 Mbps");

	private static final DuplexValue MBPS_1000 = new DuplexValue(3, "1000 Mbps");

	/**
	 * The boxed code; equals and hashCode use it rather than identity.
	 */
	public final Integer value;

	private final String name;

	private DuplexValue(int code, String name) {
		this.value = new Integer(code);
		this.name = name;
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static DuplexValue fromCode(int code) {
		switch (code) {
		case 0:
			return DEFAULT;
		case 1:
			return MBPS_10;
		case 2:
			return MBPS_100;
		case 3:
			return MBPS_1000;
		}
		// Codes other than 0 to 3 are rejected, not mapped to DEFAULT.
		throw new IllegalArgumentException("Unknown speed code " + code);
	}

	public boolean equals(Object o) {
		// Only the code counts; the name plays no part.
		return o instanceof DuplexValue && value.equals(((DuplexValue) o).value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return name;
	}
}
