package unnamed;

/**
 * Is told the tributary capabilities of a terminal as they are read: the tributaries, their
 * capacities, their mapping and backplane ports, and their order.
 */
public interface TributaryListener
{
	void clear();

	void addTributary(TributaryCapacityType tributary);

	void setCapacity(TributaryCapacityType key, int max, int min);

	void mapTributary(TributaryCapacityType key, Capacity primary, int backplanePort);

	/**
	 * index places the tributary in the order the terminal reports.
	 */
	void setTributaryIndex(TributaryCapacityType key, int index);
}
