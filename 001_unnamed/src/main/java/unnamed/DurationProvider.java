package unnamed;

/**
 * A watched model that gives a duration in seconds, read from the terminal.
 */
public interface DurationProvider extends WatchedItem, WatchedModel
{
	/**
	 * The duration in seconds; fails with ParseException2 instead.
	 */
	int currentValue() throws ParseException2;
}
