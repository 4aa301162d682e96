package unnamed;

/**
 * Asks a status model for the state of one alarm: the model fills in the state byte found at the
 * alarm's index, and the alarm is raised when that state is not zero. Until answered the state is
 * zero, so an alarm whose state cannot be found counts as off.
 */
public final class Request
{
	public final EventDefinition definition;
	/**
	 * Filled in by the status model. It stays zero, so the alarm counts as off, until then.
	 */
	public int value;

	public Request(EventDefinition definition)
	{
		this.definition = definition;
	}

	/**
	 * The position of the alarm's state in the terminal's state array.
	 */
	public int getIndex()
	{
		return definition.index;
	}

	/**
	 * A definition with an index is expected to have its state reported by the terminal.
	 */
	public boolean isRequired()
	{
		// A negative index means the terminal reports no state for this alarm.
		return definition.index >= 0;
	}

	public boolean getResult()
	{
		return value != 0;
	}
}
