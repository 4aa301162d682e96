package unnamed;

/**
 * What a slot of a triple slot controller is set to: the primary or the secondary unit, or NONE
 * while the slot is not set. These are the unit selections a slot can lock to; the constants are
 * those of UnitSelection.
 */
public final class SlotValue extends UnitSelection
{
	SlotValue(String name)
	{
		super(name);
	}

	/**
	 * The values a slot can be set to, in the order they are offered.
	 */
	public static Object[] choices()
	{
		// NONE is left out: it marks a slot that is not set, not a value to choose.
		return new Object[] {
			PRIMARY, SECONDARY
		};
	}
}
