package unnamed;

/**
 * The software and firmware versions of one bank (active or inactive) of a component.
 */
public final class ValueSet
{
	/**
	 * Starts as the empty descriptor, so toString works before anything is set.
	 */
	public BdfDescriptor software = BdfDescriptor.empty;
	public BdfDescriptor firmware = BdfDescriptor.empty;

	public final void setSoftware(BdfDescriptor software)
	{
		this.software = software;
	}

	public final void setFirmware(BdfDescriptor firmware)
	{
		this.firmware = firmware;
	}

	public String toString()
	{
		return "software " + software.name + ", firmware " + firmware.name;
	}
}
