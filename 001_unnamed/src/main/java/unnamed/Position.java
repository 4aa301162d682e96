package unnamed;

/**
 * Where a node of the circuit network sits, named by its id; every circuit point, such as a slot
 * or the IDU, is one.
 */
public interface Position
{
	/**
	 * The id names the node within the circuit network.
	 */
	String getId();
}
