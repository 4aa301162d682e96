package unnamed;

/**
 * The RSTP state and role of each point of the Ethernet bridge (ports 1 to 4, then channels 1 and
 * 2) as the terminal reports it while RWPR runs.
 */
public interface RstpPortStatusSource extends ModelListener2
{
	/**
	 * Index 0 is "Unknown", which the poller stores for any code outside the table.
	 */
	String[] STATES = { "Unknown", "Disabled", "Discarding", "Learning", "Forwarding" };
	String[] ROLES = { "Unknown", "Disabled", "Root", "Designated", "Alternate", "Backup" };

	/**
	 * Points are 0-based in getState and getRole.
	 */
	int getPointCount();

	/**
	 * The index into STATES of the point's state.
	 */
	int getState(int point);

	/**
	 * The index into ROLES of the point's role.
	 */
	int getRole(int point);
}
