package unnamed;

/**
 * Handler of the circuit type model: reads the circuit type the terminal is set to and writes it
 * back, through the model's setting of the same record.
 */
public final class GeneratorListener extends ModuleTask
{
	private final Generator circuitTypes;

	public GeneratorListener(String name, ConfigNode node, ConfigLink link, Generator circuitTypes)
	{
		super(name, node, link);
		Preconditions.checkNotNull(circuitTypes);
		this.circuitTypes = circuitTypes;
	}

	public final void read(Transaction request)
	{
		// Read under the preview key; write uses the main key for the same record.
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.CIRCUIT_TYPE, 0));
	}

	public final void take(Object[] values)
	{
		// The one CIRCUIT_TYPE entry requested in read.
		circuitTypes.setCircuitType(ModuleSensor.intOf(values[0]));
	}

	/**
	 * The circuit type code the model holds: the one read last.
	 */
	public final int getCircuitType()
	{
		return circuitTypes.getCircuitType();
	}

	public final void write(Transaction request)
	{
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.CIRCUIT_TYPE, 0);
		// The value written is what the model holds, the code read last.
		entry.value = getCircuitType();
		request.addEntry(entry);
	}
}
