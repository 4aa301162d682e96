package unnamed;

/**
 * Reads the RWPR priority of an Ethernet port as the terminal gives it: 0 (highest) to 255
 * (lowest).
 */
public final class PriorityCodec
{
	public static final int MAXIMUM = 255;

	private PriorityCodec()
	{
	}

	/**
	 * A value outside 0 to MAXIMUM throws IllegalArgumentException.
	 */
	public static int toPriority(int value)
	{
		if (value < 0 || value > MAXIMUM)
		{
			throw new IllegalArgumentException("Priority " + value + " is outside 0 to " + MAXIMUM);
		}
		// The value is returned unchanged; 0 stays the highest priority and 255 the lowest.
		return value;
	}
}
