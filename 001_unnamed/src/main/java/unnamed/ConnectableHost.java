package unnamed;

/**
 * A top-level item of the unit tree that offers connection points for circuits.
 */
public interface ConnectableHost
{
	/**
	 * The connection points this item offers to circuits.
	 */
	Connectable[] getConnectables();
}
