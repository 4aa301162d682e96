package unnamed;

/**
 * Kind of unit a context addresses (terminal, IDU, slot, ODU, protection or ring). Its code sits
 * in the top byte of a context mask.
 */
public final class PortCategory
{
	public static final PortCategory TERMINAL = new PortCategory("terminal", 1);
	public static final PortCategory IDU = new PortCategory("idu", 2);
	public static final PortCategory SLOT = new PortCategory("slot", 3);
	public static final PortCategory ODU = new PortCategory("odu", 4);
	public static final PortCategory PROT = new PortCategory("prot", 5);
	public static final PortCategory RING = new PortCategory("ring", 6);

	/**
	 * Every category that fromMask can return.
	 */
	private static final PortCategory[] ALL = { TERMINAL, IDU, SLOT, ODU, PROT, RING };

	private final String name;
	public final int bits;

	private PortCategory(String name, int code)
	{
		this.name = name;
		// The code sits in the top byte. SLOT, code 3, gives 0x03000000.
		this.bits = code << 24;
	}

	/**
	 * The category whose code is in the mask's top byte; an unknown code throws
	 * IllegalArgumentException.
	 */
	public static PortCategory fromMask(int mask)
	{
		for (int i = 0; i < ALL.length; i++)
			if (ALL[i].bits == (mask & 0xff000000))
				return ALL[i];
		throw new IllegalArgumentException("Unknown context category in mask 0x" + Integer.toHexString(mask));
	}

	public String toString()
	{
		return name;
	}
}
