package unnamed;

/**
 * Builds the row key of a table entry from the values the terminal sent for it: all values of
 * one entry share the instance of the first.
 */
public final class PeriodFactory
{
	private PeriodFactory()
	{
	}

	public static Address fromArgs(Object[] values)
	{
		// Needs at least one value, because an empty array throws.
		return ((ProtocolObject) values[0]).instanceId;
	}
}
