package unnamed;

/**
 * The role of a unit in a protected pair: not paired, primary or secondary. The three instances
 * are compared by identity.
 */
public final class UnitRole
{
	/**
	 * The constructor is private, so these three are the only instances and == comparison is
	 * exact.
	 */
	public static final UnitRole NONE = new UnitRole("None");
	public static final UnitRole PRIMARY = new UnitRole("Primary");
	public static final UnitRole SECONDARY = new UnitRole("Secondary");

	private final String name;

	private UnitRole(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
