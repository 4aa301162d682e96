package unnamed;

/**
 * A traffic priority: the two-bit priority of a port (PRIORITY_0 to PRIORITY_3) or a VLAN user
 * priority (0 to 7). Shown by its label; equal when the values are equal.
 */
public final class PriorityLevel
{
	public static final PriorityLevel PRIORITY_0 = new PriorityLevel(0);
	public static final PriorityLevel PRIORITY_1 = new PriorityLevel(1);
	public static final PriorityLevel PRIORITY_2 = new PriorityLevel(2);
	public static final PriorityLevel PRIORITY_3 = new PriorityLevel(3);

	public final int value;
	public final String label;

	/**
	 * The public constructors accept any value, such as the VLAN user priorities 0 to 7, while
	 * fromValue knows only 0 to 3.
	 */
	public PriorityLevel(int value)
	{
		this(value, String.valueOf(value));
	}

	public PriorityLevel(int value, String label)
	{
		this.value = value;
		this.label = label;
	}

	/**
	 * The port priority constant for a two-bit value; any other value throws
	 * IllegalArgumentException.
	 */
	public static PriorityLevel fromValue(int value)
	{
		switch (value)
		{
			case 0: return PRIORITY_0;
			case 1: return PRIORITY_1;
			case 2: return PRIORITY_2;
			case 3: return PRIORITY_3;
			default: throw new IllegalArgumentException("Unknown priority " + value);
		}
	}

	public static PriorityLevel of(int value)
	{
		return fromValue(value);
	}

	public boolean equals(Object obj)
	{
		// Equality ignores the label, so levels with the same value but different labels are equal
		// and hash alike.
		return obj instanceof PriorityLevel && ((PriorityLevel) obj).value == value;
	}

	public int hashCode()
	{
		return value;
	}

	public String toString()
	{
		return label;
	}
}
