package unnamed;

/**
 * A Tx frequency band of an ODU, by its code on the terminal: the low or the high half of the
 * radio band. Bands sort in code order.
 */
public final class Band extends LookupEnum
{
	/**
	 * Code 0 also serves as the fallback for codes without a band.
	 */
	public static final Band UNKNOWN = new Band("Unknown", 0);
	public static final Band LOW = new Band("Low", 1);
	public static final Band HIGH = new Band("High", 2);

	private Band(String name, int code)
	{
		super(name, code);
	}

	/**
	 * The band of a code; UNKNOWN for a code the program does not know.
	 */
	public static Band fromCode(int code)
	{
		// An unknown code yields UNKNOWN instead of an IllegalArgumentException.
		try
		{
			return (Band) LookupEnum.fromCode(Band.class, code);
		}
		catch (IllegalArgumentException e)
		{
			return UNKNOWN;
		}
	}
}
