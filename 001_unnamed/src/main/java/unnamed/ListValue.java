package unnamed;

/**
 * The state of an alarm I/O port as the terminal codes it: 0 inactive, 1 active, 2 failed.
 */
public final class ListValue
{
	public static final ListValue INACTIVE = new ListValue(0, "Inactive");
	public static final ListValue ACTIVE = new ListValue(1, "Active");
	public static final ListValue FAILED = new ListValue(2, "Failed");

	/**
	 * The array is indexed by code, so the order must stay INACTIVE, ACTIVE, FAILED to match codes
	 * 0, 1 and 2.
	 */
	private static final ListValue[] VALUES = {INACTIVE, ACTIVE, FAILED};

	public final int code;
	public final String name;

	private ListValue(int code, String name)
	{
		this.code = code;
		this.name = name;
	}

	/**
	 * The state with the code; IllegalArgumentException for a code the terminal does not use.
	 */
	public static ListValue of(int code)
	{
		// Negative codes and codes from 3 up are rejected rather than mapped to a state.
		if (code < 0 || code >= VALUES.length)
			throw new IllegalArgumentException("Unknown alarm I/O state " + code);
		return VALUES[code];
	}

	public final String toString()
	{
		return name;
	}
}
