package unnamed;

/**
 * Gives the groups of wires between pairs of poles, all of them or those touching a connectable.
 */
public interface ConnectionGroupProvider
{
	ConnectionGroup[] getGroups();

	/**
	 * Only the groups with the connectable at either pole.
	 */
	ConnectionGroup[] getGroupsFor(Connectable connectable);
}
