package unnamed;

/**
 * The side of a ring (East, West) or the slot of a slot controller (first to third) that a
 * SideVisitor is told about.
 */
public final class SideKind
{
	/**
	 * Compared by identity: the constructor is private, so these five are the only instances.
	 */
	public static final SideKind EAST = new SideKind("East");
	public static final SideKind WEST = new SideKind("West");
	public static final SideKind FIRST = new SideKind("First");
	public static final SideKind SECOND = new SideKind("Second");
	public static final SideKind THIRD = new SideKind("Third");

	private final String name;

	private SideKind(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
