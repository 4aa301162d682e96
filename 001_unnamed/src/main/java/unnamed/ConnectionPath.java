package unnamed;

/**
 * An element that a circuit path runs through: the connectables on the path share the result
 * models stored for the element.
 */
public interface ConnectionPath extends ModelElement
{
	/**
	 * The connectables on the path, which share the element's result models.
	 */
	Connectable[] getConnectables();
}
