package unnamed;

/**
 * Gives the modules of the network that can be chosen, such as those a help desk file can be
 * saved for.
 */
public interface NodeProvider
{
	/**
	 * Each entry describes one card, with its type and location.
	 */
	NodeEntry[] getNodes();
}
