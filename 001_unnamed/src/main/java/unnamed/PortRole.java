package unnamed;

/**
 * Role of a context. Only the default role exists; its code sits in the second byte of a
 * context mask.
 */
public final class PortRole
{
	public static final PortRole DEFAULT = new PortRole("default", 0);

	private static final PortRole[] ALL = { DEFAULT };

	private final String name;
	public final int bits;

	private PortRole(String name, int code)
	{
		this.name = name;
		// The code is moved into bits 16 to 23 of the mask, so code 1 would give 0x00010000.
		this.bits = code << 16;
	}

	/**
	 * The role whose code is in the mask's second byte; an unknown code throws
	 * IllegalArgumentException.
	 */
	public static PortRole fromMask(int mask)
	{
		// Other bytes of the mask are ignored; a mask with 0 in bits 16 to 23 gives DEFAULT.
		for (int i = 0; i < ALL.length; i++)
			if (ALL[i].bits == (mask & 0x00ff0000))
				return ALL[i];
		throw new IllegalArgumentException("Unknown context role in mask 0x" + Integer.toHexString(mask));
	}

	public String toString()
	{
		return name;
	}
}
