package unnamed;

/**
 * The physical components that the terminal has detected, by location, with the state of each.
 */
public interface NodeConfigModel extends ModelListener2
{
	/**
	 * The entry of the card expected at that location.
	 */
	NodeEntry getSlot(PhysicalLocation location);

	/**
	 * The state of the component detected at that location.
	 */
	StatusKind getState(PhysicalLocation location);
}
