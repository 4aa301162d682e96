package unnamed;

/**
 * Updater of the alarm I/O model: reads and writes the direction of each alarm I/O port, one byte
 * per port.
 */
public final class AlarmIoModelTask extends ModuleTask
{
	private final AlarmIoModel model;

	public AlarmIoModelTask(String name, ConfigNode node, Config config, AlarmIoModel model)
	{
		super(name, node, config);
		Preconditions.checkNotNull(model);
		this.model = model;
	}

	public final void read(Transaction request)
	{
		// Reads with the preview key; write uses getKey.
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_IO_DIRECTION, 0));
	}

	public final void take(Object[] values)
	{
		// Expects the single entry read added, at values[0].
		model.load(((OctetStringValue)values[0]).data);
	}

	public final void write(Transaction request)
	{
		OctetStringValue entry = new OctetStringValue(getKey(), CapabilityCode.ALARM_IO_DIRECTION, 0);
		// getDirections returns a copy, so later edits do not change this request.
		entry.data = model.getDirections();
		request.addEntry(entry);
	}
}
