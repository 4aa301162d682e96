package unnamed;

/**
 * Handler of the protection model: reads and writes the protection type configured on the
 * terminal, row 0 of its protection state (rows 1 to 3 hold the diagnostics slot roles), and the
 * slot of a protected pair's primary card, row 4 (read first, written after).
 */
public final class ControllerListener extends ModuleTask
{
	private final Controller2 protection;
	/**
	 * write clears this and writeNext sets it, so each write sends row 4 once, after row 0.
	 */
	private boolean primaryWritten;

	public ControllerListener(String name, ConfigNode node, ConfigLink link, Controller2 protection)
	{
		super(name, node, link);
		Preconditions.checkNotNull(protection);
		this.protection = protection;
	}

	public final void prepare(Transaction request)
	{
		// The preview reads row 4, the primary slot; read asks for row 0, the type.
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PROTECTION_STATE, new Address(4)));
	}

	public final void read(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PROTECTION_STATE, new Address(0)));
	}

	public final void take(Object[] values)
	{
		// Only the first value is looked at. Row 4 is the primary slot, and any other row is read
		// as a type code.
		if (((IntegerDataObject) values[0]).instanceId.getIndex() == 4)
		{
			protection.setPrimarySlot(((IntegerDataObject) values[0]).value);
			return;
		}
		ProtectionType type = ProtectionType.fromCode(((IntegerDataObject) values[0]).value);
		// An unknown code leaves the stored type unchanged.
		if (type != null)
			protection.setType(type);
	}

	public final void write(Transaction request)
	{
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, new Address(0));
		entry.value = protection.getType().code;
		request.addEntry(entry);
		primaryWritten = false;
	}

	public final boolean writeNext(Transaction request)
	{
		// The second call in one write returns false, which ends the write.
		if (primaryWritten)
			return false;
		primaryWritten = true;
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, new Address(4));
		entry.value = protection.getPrimarySlot();
		request.addEntry(entry);
		return true;
	}
}
