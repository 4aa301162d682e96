package unnamed;

/**
 * Names one diagnostic or protection control of the terminal: its kind and, for the per-port
 * controls (loopbacks, AIS), the port number. Two options are equal when both match.
 */
public class Option
{
	public static final int DEFAULT = 0;
	public static final int STANDARD = 1;
	public static final int LOCK_EAST = 2;
	public static final int LOCK_WEST = 3;
	public static final int LOOPBACK = 4;
	public static final int RADIO_FACING = 5;
	public static final int LINE_FACING = 6;
	public static final int AIS = 7;
	public static final int FIRST_SLOT = 8;
	public static final int SECOND_SLOT = 9;
	public static final int THIRD_SLOT = 10;

	/**
	 * Indexed by kind, so the order must follow the constants 0 to 10; its length also bounds the
	 * valid kinds.
	 */
	private static final String[] NAMES = {
		"Default", "Standard", "Lock East", "Lock West", "Loopback", "Radio Facing", "Line Facing", "AIS",
		"First Slot", "Second Slot", "Third Slot"
	};

	public final int kind;

	/**
	 * 0 for the controls that belong to no port.
	 */
	public final int port;

	public Option(int kind)
	{
		this(kind, 0);
	}

	public Option(int kind, int port)
	{
		// Only kinds 0 to 10 pass. The port is not checked at all.
		if (kind < 0 || kind >= NAMES.length)
			throw new IllegalArgumentException("Unknown option " + kind);
		this.kind = kind;
		this.port = port;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Option))
			return false;
		final Option other = (Option) obj;
		return kind == other.kind && port == other.port;
	}

	public int hashCode()
	{
		// Consistent with equals. For example, LOOPBACK (4) on port 2 gives 29 * 4 + 2 = 118.
		return 29 * kind + port;
	}

	public String toString()
	{
		// Option(LOOPBACK, 2) prints "Loopback 2"; with port 0, only "Loopback" is printed.
		return port == 0 ? NAMES[kind] : NAMES[kind] + " " + port;
	}
}
