package unnamed;

/**
 * One of the two loopback settings of a port row (line facing, radio facing): NONE when off,
 * EXCLUSIVE when on, in which case the row's other setting is NONE. A check box shows EXCLUSIVE
 * as CHECKED and NONE as UNCHECKED.
 */
public final class RowOptions
{
	public static final RowOptions NONE = new RowOptions("None");
	public static final RowOptions EXCLUSIVE = new RowOptions("Exclusive");

	/**
	 * Aliases of the same two instances, so == matches either name.
	 */
	public static final RowOptions UNCHECKED = NONE;
	public static final RowOptions CHECKED = EXCLUSIVE;

	private final String name;

	/**
	 * Private, so NONE and EXCLUSIVE are the only instances and identity comparison is enough.
	 */
	private RowOptions(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
