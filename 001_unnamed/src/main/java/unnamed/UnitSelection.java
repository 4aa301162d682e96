package unnamed;

/**
 * Which unit of a protected pair a radio function is on (or locked to): the primary, the
 * secondary, both, or none.
 */
public final class UnitSelection
{
	public static final UnitSelection NONE = new UnitSelection("None");
	public static final UnitSelection PRIMARY = new UnitSelection("Primary");
	public static final UnitSelection SECONDARY = new UnitSelection("Secondary");
	public static final UnitSelection BOTH = new UnitSelection("Both");

	private final String name;

	private UnitSelection(String name)
	{
		this.name = name;
	}

	public final String toString()
	{
		return name;
	}
}
