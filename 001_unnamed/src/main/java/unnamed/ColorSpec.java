package unnamed;

/**
 * The MDI/MDI-X crossover setting of an Ethernet port row, by its code: 0 automatic, 1 MDI,
 * 2 MDI-X. Two settings with the same code are equal.
 */
public final class ColorSpec
{
	public static final ColorSpec AUTO = new ColorSpec(0, "Auto");

	public static final ColorSpec MDI = new ColorSpec(1, "MDI");

	public static final ColorSpec MDIX = new ColorSpec(2, "MDI-X");

	/**
	 * DEFAULT is the AUTO instance itself.
	 */
	public static final ColorSpec DEFAULT = AUTO;

	public final Integer value;

	private final String name;

	private ColorSpec(int code, String name)
	{
		// Equality and hash code rest only on this code; the name plays no part.
		this.value = new Integer(code);
		this.name = name;
	}

	public boolean equals(Object o)
	{
		// Compares by code rather than identity, so any instance with code 1 equals MDI.
		return o instanceof ColorSpec && value.equals(((ColorSpec) o).value);
	}

	public int hashCode()
	{
		return value.hashCode();
	}

	public String toString()
	{
		return name;
	}
}
