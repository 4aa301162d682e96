package unnamed;

/**
 * Handler of the unit protection model: reads the role of this unit in its protected pair from
 * the terminal (0 none, 1 primary, 2 secondary) and writes the role set on the page.
 */
public final class PrimarySecondaryListener extends ModuleTask
{
	private final PrimarySecondaryUnit unit;

	public PrimarySecondaryListener(String name, ConfigNode node, ConfigLink link, PrimarySecondaryUnit unit)
	{
		super(name, node, link);
		Preconditions.checkNotNull(unit);
		this.unit = unit;
	}

	public final void read(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.UNIT_ROLE, 0));
	}

	public final void take(Object[] values)
	{
		int role = ModuleSensor.intOf(values[0]);
		// Roles 1 and 2 set primary or secondary; every other value clears the unit.
		if (role == 1 || role == 2)
			unit.setPrimary(role == 1);
		else
		{
			if (role != 0)
				logChange("Unit role", "Unknown (" + role + ")", "None");
			unit.clearUnit();
		}
	}

	public final void write(Transaction request)
	{
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.UNIT_ROLE, 0);
		// An inactive unit writes 0, whatever its primary flag says.
		entry.value = !unit.isUnitActive() ? 0 : unit.isPrimary() ? 1 : 2;
		request.addEntry(entry);
	}
}
