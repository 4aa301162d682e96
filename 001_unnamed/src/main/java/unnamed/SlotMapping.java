package unnamed;

/**
 * The values chosen for the three slots of a protected unit; a slot with nothing chosen gives
 * SlotValue.NONE.
 */
public interface SlotMapping
{
	SlotValue getFirstValue();

	SlotValue getSecondValue();

	SlotValue getThirdValue();
}
