package unnamed;

/**
 * Handler of the protection model: reads and writes the protection type configured on the
 * terminal, row 0 of its protection state (rows 1 to 3 hold the diagnostics slot roles).
 */
public final class ControllerListener extends ModuleTask
{
	private final Controller2 protection;

	public ControllerListener(String name, ConfigNode node, ConfigLink link, Controller2 protection)
	{
		super(name, node, link);
		Preconditions.checkNotNull(protection);
		this.protection = protection;
	}

	public final void read(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PROTECTION_STATE, new Address(0)));
	}

	public final void take(Object[] values)
	{
		ProtectionType type = ProtectionType.fromCode(((IntegerDataObject) values[0]).value);
		if (type != null)
			protection.setType(type);
	}

	public final void write(Transaction request)
	{
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, new Address(0));
		entry.value = protection.getType().code;
		request.addEntry(entry);
	}
}
