package unnamed;

/**
 * Handler of the bus loopback model: reads which circuit the terminal loops back (its name,
 * empty for none) and writes the loopback set on the page.
 */
public final class LoopbackListener extends ModuleTask
{
	private final CircuitConfig loopback;

	public LoopbackListener(String name, ConfigNode node, ConfigLink link, CircuitConfig loopback)
	{
		super(name, node, link);
		Preconditions.checkNotNull(loopback);
		this.loopback = loopback;
	}

	public final void read(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.LOOPBACK, 0));
	}

	public final void take(Object[] values)
	{
		// The first reply value is the looped-back circuit's name, empty for none.
		loopback.load(ModuleSensor.stringOf(values[0]));
	}

	public final void write(Transaction request)
	{
		OctetStringValue entry = new OctetStringValue(getKey(), CapabilityCode.LOOPBACK, 0);
		// An empty name is written whenever the loopback is not active.
		entry.setString(loopback.getLoopback().isActive() ? loopback.getSelectedName() : "");
		request.addEntry(entry);
	}
}
