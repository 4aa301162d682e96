package unnamed;

/**
 * A group of items in the File &gt; New submenu; groups keep their order in the submenu (SESSION
 * first, then UNIT), with a separator between groups.
 */
public final class MenuGroup implements Comparable
{
	/** Sessions on other terminals. */
	public static final MenuGroup SESSION = new MenuGroup("session", 0);
	/** Sessions on the partner units of this terminal. */
	public static final MenuGroup UNIT = new MenuGroup("unit", 1);

	private final String name;
	private final int order;

	private MenuGroup(String name, int order)
	{
		this.name = name;
		this.order = order;
	}

	public int compareTo(Object other)
	{
		int otherOrder = ((MenuGroup) other).order;
		// Ordered by order alone, so SESSION (0) comes before UNIT (1); any other type throws
		// ClassCastException.
		return order < otherOrder ? -1 : (order == otherOrder ? 0 : 1);
	}

	public String toString()
	{
		return name;
	}
}
