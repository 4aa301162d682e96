package unnamed;

/**
 * A point that circuits, components and tasks refer to: a context of the terminal, such as a slot,
 * the IDU or a protection group. Points are named by their context id and sort by their context.
 */
public interface CircuitPoint extends Position {

	String getId();

	String getName();

	/**
	 * Points sort by this key, which follows their context.
	 */
	Comparable getSortKey();
}
