package unnamed;

/**
 * Handler of the circuit type capabilities model: reads the terminal's circuit type flags, one
 * byte per circuit type code, nonzero when supported.
 */
public final class CircuitTypeListener extends ModuleTask
{
	private final CircuitTypeCapabilities capabilities;

	public CircuitTypeListener(String name, ConfigNode node, ConfigLink link, CircuitTypeCapabilities capabilities)
	{
		super(name, node, link);
		Preconditions.checkNotNull(capabilities);
		this.capabilities = capabilities;
	}

	public final void read(Transaction request)
	{
		// All flags come in one octet string value, instance 0.
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.CIRCUIT_TYPE_CAPABILITY, 0));
	}

	public final void take(Object[] values)
	{
		// The bytes replace all earlier flags; byte i holds the flag of circuit type code i.
		capabilities.load(((OctetStringValue)values[0]).data);
	}
}
