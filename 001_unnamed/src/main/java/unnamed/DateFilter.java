package unnamed;

import java.util.Date;

/**
 * Passes the log entries that fall in a time range, from its start up to but not including its
 * end. Until a range is set it passes every entry.
 */
public final class DateFilter extends FilteredEventList.Filter
{
	private Date from;
	private Date to;

	public DateFilter(String name)
	{
		super(name);
	}

	/**
	 * A range equal to the current one changes nothing.
	 */
	public final void setRange(Date from, Date to)
	{
		synchronized (this)
		{
			// Neither bound may be null, since equals is called on both.
			if (from.equals(this.from) && to.equals(this.to))
			{
				return;
			}
			this.from = from;
			this.to = to;
		}
		// Listeners are told outside the lock.
		changed();
	}

	public final synchronized boolean accepts(EntityDefinition entry)
	{
		// Only from is checked, because setRange sets both bounds together.
		if (from == null)
		{
			return true;
		}
		Date time = entry.properties.date;
		return !time.before(from) && time.before(to);
	}
}
