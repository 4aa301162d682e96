package unnamed;

/**
 * Updater of the auxiliary port array: reads how many auxiliary ports the plug-in has and fills
 * the array with that many ports.
 */
public final class ProfileArrayTask extends ModuleTask
{
	private final ProfileArray ports;

	public ProfileArrayTask(String name, ConfigNode node, Config config, ProfileArray ports)
	{
		super(name, node, config);
		Preconditions.checkNotNull(ports);
		this.ports = ports;
	}

	public final void read(Transaction request)
	{
		// A single entry is requested, and take reads its value from values[0].
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.AUX_PORT_COUNT, 0));
	}

	public final void take(Object[] values)
	{
		// A negative count is treated as 0.
		ports.fill(Math.max(0, ModuleSensor.intOf(values[0])));
		ports.refreshView();
	}
}
