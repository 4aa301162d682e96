package unnamed;

/**
 * A software version such as "3.6.12", as it appears in the auto-version response and in the
 * diff archive names. Versions compare part by part, numerically where both parts are numbers
 * and by text otherwise; missing trailing parts count as 0, so "3.6" equals "3.6.0".
 */
public final class Location {

	private static final String EARLIEST = "0.0.0";

	private final String[] parts;

	/**
	 * @throws NullPointerException for a null text
	 */
	public Location(String text) {
		// The split limit -1 keeps empty trailing parts. Whitespace around the whole text and
		// around each part is dropped. An empty text gives no parts, which equals "0".
		String[] split = text.trim().split("\\.", -1);
		if (split.length == 1 && split[0].length() == 0) {
			split = new String[0];
		}
		for (int i = 0; i < split.length; i++) {
			split[i] = split[i].trim();
		}
		parts = split;
	}

	/**
	 * The version before every other, the start of a full update chain.
	 */
	public static Location earliest() {
		return new Location(EARLIEST);
	}

	/**
	 * True when other is a version and this one is later.
	 */
	public final boolean isAfter(Object other) {
		if (!(other instanceof Location)) {
			return false;
		}
		// Anything that is not a Location is never earlier. For example, "3.10" is after "3.9"
		// because the parts compare as numbers.
		return compare(this, (Location) other) > 0;
	}

	/**
	 * A later version covers (supersedes) every earlier one; a version does not cover itself.
	 */
	public final boolean covers(Object other) {
		return isAfter(other);
	}

	private static int compare(Location a, Location b) {
		// The shorter version is padded with "0" parts, so "3.6" and "3.6.0" compare equal.
		int n = Math.max(a.parts.length, b.parts.length);
		for (int i = 0; i < n; i++) {
			int c = comparePart(a.part(i), b.part(i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private String part(int i) {
		return i < parts.length ? parts[i] : "0";
	}

	private static int comparePart(String a, String b) {
		long x = number(a);
		long y = number(b);
		// Numbers are compared only when both parts are numbers. Otherwise the parts compare as
		// text, so "6a" is after "6" and "10" is before "x".
		if (x >= 0 && y >= 0) {
			return x < y ? -1 : (x > y ? 1 : 0);
		}
		return a.compareTo(b);
	}

	/**
	 * The value of an all-digit part, or -1.
	 */
	private static long number(String part) {
		// At most 18 digits always fit in a long, so parseLong cannot overflow. Longer parts
		// compare as text.
		if (part.length() == 0 || part.length() > 18) {
			return -1;
		}
		for (int i = 0; i < part.length(); i++) {
			if (!Character.isDigit(part.charAt(i))) {
				return -1;
			}
		}
		return Long.parseLong(part);
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Location)) {
			return false;
		}
		return compare(this, (Location) obj) == 0;
	}

	public int hashCode() {
		int last = parts.length;
		// Trailing zero parts are skipped and numeric parts are hashed by value, so versions that
		// compare equal ("3.6", "3.6.0", "03.6") hash alike.
		while (last > 0 && number(parts[last - 1]) == 0) {
			last--;
		}
		int hash = 17;
		for (int i = 0; i < last; i++) {
			long value = number(parts[i]);
			hash = 31 * hash + (value >= 0 ? (int) (value ^ (value >>> 32)) : parts[i].hashCode());
		}
		return hash;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				buffer.append('.');
			}
			buffer.append(parts[i]);
		}
		return buffer.toString();
	}
}
