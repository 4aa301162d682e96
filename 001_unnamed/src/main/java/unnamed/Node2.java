package unnamed;

/**
 * A node of the circuit network that links end on: it has a position, a name and label, a
 * line rate, and the links through which its points are reached.
 */
public interface Node2 extends Endpoint {

	Position getPosition();

	String getName();

	String getLabel();

	NamedIconItem getNodeType();

	Capacity getRateValue();

	String describeCapacity(Link link);

	/**
	 * The point of this node that the given link reaches.
	 */
	Connectable findNodeFor(Link link);

	boolean isEmpty();
}
