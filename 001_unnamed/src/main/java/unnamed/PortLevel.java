package unnamed;

/**
 * Number of the unit within its category, 0 to 12 (slot1 has level 1). It sits in the third byte
 * of a context mask.
 */
public final class PortLevel
{
	public static final PortLevel LEVEL_0 = new PortLevel(0);
	public static final PortLevel LEVEL_1 = new PortLevel(1);
	public static final PortLevel LEVEL_2 = new PortLevel(2);
	public static final PortLevel LEVEL_3 = new PortLevel(3);
	public static final PortLevel LEVEL_4 = new PortLevel(4);
	public static final PortLevel LEVEL_5 = new PortLevel(5);
	public static final PortLevel LEVEL_6 = new PortLevel(6);
	public static final PortLevel LEVEL_7 = new PortLevel(7);
	public static final PortLevel LEVEL_8 = new PortLevel(8);
	public static final PortLevel LEVEL_9 = new PortLevel(9);
	public static final PortLevel LEVEL_10 = new PortLevel(10);
	public static final PortLevel LEVEL_11 = new PortLevel(11);
	public static final PortLevel LEVEL_12 = new PortLevel(12);

	/**
	 * Indexed by level, so the order must stay 0 to 12 for fromMask.
	 */
	private static final PortLevel[] ALL = { LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5,
		LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10, LEVEL_11, LEVEL_12 };

	private final int level;
	public final int bits;

	private PortLevel(int level)
	{
		this.level = level;
		// The level sits in bits 8 to 15: level 5 gives 0x500.
		this.bits = level << 8;
	}

	/**
	 * The level in the mask's third byte; a level above 12 throws IllegalArgumentException.
	 */
	public static PortLevel fromMask(int mask)
	{
		// Mask 0x0A03 gives level 10; any level from 13 to 255 throws.
		int level = (mask >> 8) & 0xff;
		if (level >= ALL.length)
			throw new IllegalArgumentException("Unknown context level in mask 0x" + Integer.toHexString(mask));
		return ALL[level];
	}

	public String toString()
	{
		// Shows the bare number.
		return Integer.toString(level);
	}
}
