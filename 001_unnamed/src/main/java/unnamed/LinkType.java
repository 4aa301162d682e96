package unnamed;

/**
 * How a radio unit is linked: SINGLE units share the node's link, DUAL units carry a link of their
 * own to a far end.
 */
public final class LinkType
{
	/**
	 * The constructor is private, so SINGLE and DUAL are the only instances and compare with ==.
	 */
	public static final LinkType SINGLE = new LinkType("Single");
	public static final LinkType DUAL = new LinkType("Dual");

	private final String name;

	private LinkType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
