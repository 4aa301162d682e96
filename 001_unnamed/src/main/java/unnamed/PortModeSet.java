package unnamed;

/**
 * The layout of the 802.1p priority mapping: how many user priorities it maps, each to one of the
 * four priority levels (two bits each in the packed value of CapabilityCode.portConfig).
 */
public final class PortModeSet
{
	/**
	 * Eight priorities at two bits each fill 16 bits of the packed value.
	 */
	public static final PortModeSet DEFAULT = new PortModeSet("802.1p", 8);

	public final String name;
	public final int portCount;

	private PortModeSet(String name, int portCount)
	{
		this.name = name;
		this.portCount = portCount;
	}

	public String toString()
	{
		return name + " (" + portCount + " priorities)";
	}
}
