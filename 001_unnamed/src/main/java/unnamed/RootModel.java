package unnamed;

/**
 * The root of a terminal's component tree, as the view factories see it: the table of its units,
 * the terminal node they address, its product type and chassis build, where it sits and its node
 * in the circuit network.
 */
public interface RootModel extends Device, ConfigNode
{
	ProductType getProductType();

	PhysicalLocation getPhysicalLocation();

	/**
	 * getLocation and getIdentity only forward to getPhysicalLocation and getNode, so implementing
	 * those two is enough for both names.
	 */
	default PhysicalLocation getLocation()
	{
		return getPhysicalLocation();
	}

	/**
	 * The chassis build of the terminal: slot count, display name and event tree.
	 */
	BuilderOptions getSettings();

	Node2 getNode();

	/**
	 * The terminal's node, which names it in the circuit network.
	 */
	default Node2 getIdentity()
	{
		return getNode();
	}

	/**
	 * Whether the terminal is of the extended platform, whose events and status live under the
	 * 7.4 tree rather than 7.3.
	 */
	default boolean isExtended()
	{
		// The choice between the two event trees rests wholly on the chassis build, not on
		// anything the terminal reports.
		return getSettings().isExtendedMode();
	}
}
