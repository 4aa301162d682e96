package unnamed;

/**
 * The layout of the DiffServ priority table: how many code points it maps, each to one of the four
 * priority levels, packed four to a byte.
 */
public final class VlanTableLayout
{
	/**
	 * 64 code points at four to a byte take 16 bytes.
	 */
	public static final VlanTableLayout DEFAULT = new VlanTableLayout("DiffServ", 64);

	public final String name;
	/**
	 * Holds the number of code points, not ports.
	 */
	public final int portCount;

	private VlanTableLayout(String name, int portCount)
	{
		this.name = name;
		this.portCount = portCount;
	}

	public String toString()
	{
		return name + " (" + portCount + " code points)";
	}
}
