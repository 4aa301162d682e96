package unnamed;

/**
 * A model that sits at a point of the circuit tree, its container.
 */
public interface ContextNode {

	CircuitPoint getContainer();
}
