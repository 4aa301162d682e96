package unnamed;

/**
 * Updater of the alarm I/O port capabilities: reads the number of alarm I/O ports and the
 * capability byte of each.
 */
public final class AlarmIoPortCapabilityTask extends ModuleTask
{
	private final AlarmIoPortCapabilities capabilities;

	public AlarmIoPortCapabilityTask(String name, ConfigNode node, Config config, AlarmIoPortCapabilities capabilities)
	{
		super(name, node, config);
		Preconditions.checkNotNull(capabilities);
		this.capabilities = capabilities;
	}

	public final void read(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.ALARM_IO_PORT_COUNT, 0));
		// The order matters: take reads the count from values[0] and the capability bytes from
		// values[1].
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_IO_CAPABILITIES, 0));
	}

	public final void take(Object[] values)
	{
		// The count decides the number of ports; load pads or drops capability bytes to match it.
		capabilities.load(ModuleSensor.intOf(values[0]), ((OctetStringValue)values[1]).data);
	}
}
