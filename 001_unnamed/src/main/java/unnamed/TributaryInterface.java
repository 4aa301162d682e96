package unnamed;

/**
 * The line interface a tributary connects to: its capacity and how many ports it has.
 */
public interface TributaryInterface
{
	/**
	 * Capacity of the line interface the tributary connects to.
	 */
	Capacity getInterfaceCapacity();

	int getInterfacePortCount();
}
