package unnamed;

/**
 * What a slot of a triple slot controller is set to: the primary or the secondary unit, or NONE
 * while the slot is not set.
 */
public final class SlotValue
{
	public static final SlotValue NONE = new SlotValue("None");
	public static final SlotValue PRIMARY = new SlotValue("Primary");
	public static final SlotValue SECONDARY = new SlotValue("Secondary");

	private final String name;

	private SlotValue(String name)
	{
		this.name = name;
	}

	/**
	 * The values a slot can be set to, in the order they are offered.
	 */
	public static Object[] choices()
	{
		return new Object[] {
			PRIMARY, SECONDARY
		};
	}

	public String toString()
	{
		return name;
	}
}
