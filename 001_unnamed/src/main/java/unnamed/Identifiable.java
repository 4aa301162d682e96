package unnamed;

/**
 * A model that can say whether its data is there to be read: a directory of nodes or a container
 * of ports.
 */
public interface Identifiable
{
	/**
	 * True when the model's data can be read now; until then callers should not rely on its
	 * contents.
	 */
	boolean isAvailable();
}
