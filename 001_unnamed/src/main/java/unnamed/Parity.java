package unnamed;

/**
 * Parity of an auxiliary (serial) port, by the code the terminal uses for it. DEFAULT is no
 * parity. The Ethernet ports take their priority mode (the palette of the port table) from the
 * same codes; PRIORITY is the mode in which each port has a priority of its own.
 */
public final class Parity extends LookupEnum
{
	/**
	 * Codes start at 1; code 0 has no constant and makes fromCode throw.
	 */
	public static final Parity NONE = new Parity("None", 1);
	public static final Parity ODD = new Parity("Odd", 2);
	public static final Parity EVEN = new Parity("Even", 3);
	/**
	 * Shares the code space with the parities, so code 4 is only meaningful for Ethernet priority.
	 */
	public static final Parity PRIORITY = new Parity("Port Priority", 4);
	/**
	 * An alias of NONE, not a constant of its own; DEFAULT == NONE holds.
	 */
	public static final Parity DEFAULT = NONE;

	private Parity(String name, int code)
	{
		super(name, code);
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static Parity fromCode(int code)
	{
		return (Parity) LookupEnum.fromCode(Parity.class, code);
	}
}
