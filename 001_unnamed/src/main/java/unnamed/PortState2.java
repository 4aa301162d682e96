package unnamed;

/**
 * Whether a context is enabled or disabled. It sits in the low byte of a context mask.
 */
public final class PortState2
{
	public static final PortState2 DISABLED = new PortState2("disabled", 0);
	public static final PortState2 ENABLED = new PortState2("enabled", 1);

	private static final PortState2[] ALL = { DISABLED, ENABLED };

	private final String name;
	public final int bits;

	private PortState2(String name, int code)
	{
		this.name = name;
		// Unlike PortRole, the code is not shifted: it fills the low byte as is.
		this.bits = code;
	}

	/**
	 * The state in the mask's low byte; an unknown code throws IllegalArgumentException.
	 */
	public static PortState2 fromMask(int mask)
	{
		for (int i = 0; i < ALL.length; i++)
			if (ALL[i].bits == (mask & 0xff))
				return ALL[i];
		throw new IllegalArgumentException("Unknown context state in mask 0x" + Integer.toHexString(mask));
	}

	public String toString()
	{
		return name;
	}
}
