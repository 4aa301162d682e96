package unnamed;

/**
 * The rapid-wrap (RWPR) settings of a row of ports or channels, by zero-based index: whether each
 * takes part, and its path cost and priority.
 */
public interface EnableFlags
{
	/**
	 * All six methods take a zero-based index into the row.
	 */
	boolean isPortEnabled(int index);

	void setPortEnabled(int index, boolean enabled);

	int getPortCost(int index);

	void setPortCost(int index, int cost);

	int getPortPriority(int index);

	void setPortPriority(int index, int priority);
}
