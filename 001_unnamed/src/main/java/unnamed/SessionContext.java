package unnamed;

/**
 * The unit of the terminal that a session works on, known by its context id (such as "slot1" or
 * "terminal").
 */
public interface SessionContext
{
	/**
	 * The unit of the terminal this session works on.
	 */
	ContextId getId();
}
