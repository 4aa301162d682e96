package unnamed;

/**
 * Told how the connections between circuit points changed: a connection made between two points,
 * one taken away, or one whose descriptor changed while its points stayed.
 */
public interface ConnectionListener2
{
	void connectionAdded(Object descriptor, CircuitPoint firstEnd, CircuitPoint secondEnd);

	/**
	 * The argument order differs from connectionAdded: the ends come first, the descriptor last.
	 */
	void connectionRemoved(CircuitPoint firstEnd, CircuitPoint secondEnd, Object descriptor);

	void connectionChanged(Object oldDescriptor, Object newDescriptor);
}
