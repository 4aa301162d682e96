package unnamed;

/**
 * Told of the cards found in the slots of a terminal and of their states; synchronize publishes
 * what it was told since the last time.
 */
public interface SlotListener
{
	void setSlots(NodeEntry[] slots);

	void setState(PhysicalLocation location, StatusKind state);

	/**
	 * Publishes what setSlots and setState reported since the last call.
	 */
	void synchronize();
}
