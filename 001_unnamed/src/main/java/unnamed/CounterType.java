package unnamed;

/**
 * One Ethernet counter of a history period, read from the period's counters of a channel: its
 * count over a period of the given length in seconds.
 */
public abstract class CounterType
{
	public final String name;

	protected CounterType(String name)
	{
		this.name = name;
	}

	/**
	 * Subclasses take their counter from stats; seconds is the length of the period.
	 */
	public abstract long count(CounterStats stats, long seconds);

	public String toString()
	{
		return name;
	}
}
