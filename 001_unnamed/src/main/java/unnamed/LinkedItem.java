package unnamed;

/**
 * An item of the unit tree that is joined to other nodes by links: it gives the connector of each
 * of its links (single, ring, east, west), or null where it has none.
 */
public interface LinkedItem extends EditHost
{
	/**
	 * Returns null for each kind of link the item does not have.
	 */
	Connectable getConnector(Link link);
}
