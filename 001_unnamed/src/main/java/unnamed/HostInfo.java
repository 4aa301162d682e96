package unnamed;

/**
 * The network address of the terminal, as reports head it.
 */
public interface HostInfo
{
	/**
	 * Address shown at the head of reports about this terminal.
	 */
	IPv4Address getCurrentKind();
}
