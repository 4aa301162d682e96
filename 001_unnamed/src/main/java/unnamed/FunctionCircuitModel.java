package unnamed;

/**
 * Tells which auxiliary ports of the terminal carry a circuit, and so have a function.
 */
public interface FunctionCircuitModel extends ModelListener2
{
	/**
	 * The auxiliary and NMS circuits with an end on the port of the named node.
	 */
	Wire[] getCircuits(String node, int port);

	/**
	 * True when some circuit ends on the port of the named node.
	 */
	boolean isInCircuit(String node, int port);
}
