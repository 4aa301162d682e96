package unnamed;

/**
 * Which unit of a protected pair a radio function is on (or locked to): the primary, the
 * secondary, both, or none. The values a lock slot can take are slot values.
 */
public class UnitSelection
{
	public static final SlotValue NONE = new SlotValue("None");
	public static final SlotValue PRIMARY = new SlotValue("Primary");
	public static final SlotValue SECONDARY = new SlotValue("Secondary");
	/**
	 * Only BOTH is a UnitSelection. NONE, PRIMARY and SECONDARY are SlotValue instances.
	 */
	public static final UnitSelection BOTH = new UnitSelection("Both");

	private final String name;

	UnitSelection(String name)
	{
		this.name = name;
	}

	public final String toString()
	{
		return name;
	}
}
