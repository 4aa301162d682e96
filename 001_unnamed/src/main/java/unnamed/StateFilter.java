package unnamed;

/**
 * Event table filter by entry state. In mode 0 every entry passes; in mode 1 (active only) only
 * the entries of alarms still standing pass. Changing the mode tells the filter's listeners to
 * filter again.
 */
public final class StateFilter extends AbstractEventSource
{
	public int mode = 0;

	public StateFilter(String name)
	{
		super(name);
	}

	public final void setMode(int mode)
	{
		synchronized (this)
		{
			// An unchanged mode fires no event, so the table does not filter again.
			if (this.mode == mode)
				return;
			this.mode = mode;
		}
		fireEvent();
	}

	public final synchronized boolean accepts(EntityDefinition entry)
	{
		// Any mode other than 1 lets every entry through.
		if (mode != 1)
			return true;
		return entry.state == EntityState.ACTIVE;
	}
}
