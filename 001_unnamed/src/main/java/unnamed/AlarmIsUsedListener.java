package unnamed;

/**
 * Handler of the alarm-in-use model: reads the in-use flags of the terminal's alarms and writes
 * them back.
 */
public final class AlarmIsUsedListener extends ModuleTask
{
	private final AlarmIsUsed model;

	public AlarmIsUsedListener(String name, ConfigNode node, ConfigLink link, AlarmIsUsed model)
	{
		super(name, node, link);
		Preconditions.checkNotNull(model);
		this.model = model;
	}

	public final void read(Transaction request)
	{
		// take expects this single entry at values[0].
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_IN_USE, 0));
	}

	public final void take(Object[] values)
	{
		model.setFlags(((OctetStringValue)values[0]).data);
	}

	public final void write(Transaction request)
	{
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.ALARM_IN_USE, 0);
		// getFlags builds a new array on each call, so the request holds the flags as they were at
		// write.
		value.data = model.getFlags();
		request.addEntry(value);
	}
}
