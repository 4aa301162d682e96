package unnamed;

/**
 * Gives the name shown for a context of the terminal, such as a slot or a protected pair: null
 * when the context is unknown, empty when it has no name.
 */
public interface ContextNameSource
{
	/**
	 * Callers must tell null (unknown) from empty (no name).
	 */
	String getName(ContextId context);
}
