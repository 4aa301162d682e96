package unnamed;

/**
 * A record of a terminal table whose managed values report their changes to one listener, such
 * as the statistics of an Ethernet port or a quarter-hour performance report.
 */
public interface StatsSource extends Item2
{
	ManagedEnumerationGroup getListeners();

	/**
	 * The group is the listener group itself, so overriding getListeners changes both.
	 */
	default ManagedEnumerationGroup getGroup()
	{
		return getListeners();
	}
}
