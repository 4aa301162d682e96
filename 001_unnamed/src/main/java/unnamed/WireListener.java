package unnamed;

/**
 * Notified of the wires of the circuit model: a wire added or removed, one of a wire's ends moved
 * to another point of its pole, or a wire's own data changed.
 */
public interface WireListener
{
	void addConnection(Wire wire);

	void removeConnection(Wire wire);

	/**
	 * The end of wire on pole moved from point oldPoint to point newPoint.
	 */
	void portChanged(Wire wire, Connectable pole, int oldPoint, int newPoint);

	/**
	 * For the wire's own data; moves of an end go to portChanged.
	 */
	void connectionChanged(Wire wire);
}
