package unnamed;

/**
 * Handler of the date and time model: writes the date and time the user set to the terminal's
 * clock. The clock itself is read by the date and time sensor, so a read asks for nothing.
 */
public final class DateTimeListener extends ModuleTask
{
	private final DateTimeWatcher watcher;

	public DateTimeListener(String name, ConfigNode node, ConfigLink link, DateTimeWatcher watcher)
	{
		super(name, node, link);
		Preconditions.checkNotNull(watcher);
		this.watcher = watcher;
	}

	public final void read(Transaction request)
	{
	}

	public final void take(Object[] values)
	{
	}

	public final void write(Transaction request)
	{
		ZonedDate value = watcher.getEdited();
		// With nothing set by the user the request gets no entry, so applying leaves the
		// terminal's clock as it is.
		if (value == null)
			return;
		OctetStringValue entry = new OctetStringValue(getKey(), CapabilityCode.DATE_TIME, 0);
		entry.data = SnmpCodec.encodeDateAndTime(value);
		request.addEntry(entry);
	}
}
