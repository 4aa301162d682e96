package unnamed;

/**
 * How the terminal sends event traps to a trap destination, by the value it uses for the mode.
 */
public class OperationMode
{
	public static final OperationMode DEFAULT = new OperationMode(1, "Default");
	public static final OperationMode ALTERNATE = new OperationMode(2, "Alternate");

	/**
	 * The code the terminal uses for the mode; fromValue maps it back to the constant.
	 */
	public final int value;
	private final String name;

	private OperationMode(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	/**
	 * An unknown value throws IllegalArgumentException.
	 */
	public static OperationMode fromValue(int value)
	{
		// Each mode is matched here by hand, so a new constant needs its own branch, or fromValue
		// throws for it.
		if (value == DEFAULT.value)
			return DEFAULT;
		if (value == ALTERNATE.value)
			return ALTERNATE;
		throw new IllegalArgumentException("Unknown operation mode " + value);
	}

	public String toString()
	{
		return name;
	}
}
