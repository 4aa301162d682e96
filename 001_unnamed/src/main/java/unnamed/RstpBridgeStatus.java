package unnamed;

/**
 * The RSTP state of the Ethernet bridge as the terminal reports it while RWPR runs.
 */
public interface RstpBridgeStatus extends ModelListener2
{
	/**
	 * The point (1 to 4 for the ports, 5 and 6 for the channels) towards the root bridge; 0 when
	 * this bridge is the root.
	 */
	int getRootPort();

	/**
	 * Meaningful only while RWPR runs.
	 */
	int getRootCost();

	int getTopologyChanges();

	boolean isRoot();
}
