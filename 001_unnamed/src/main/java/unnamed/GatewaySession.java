package unnamed;

/**
 * The session with the terminal through which the event log is read.
 */
public interface GatewaySession
{
	/**
	 * Whether the terminal can be reached through this session now.
	 */
	boolean isConnected();

	/**
	 * The name the terminal is shown under; with full true, the long form.
	 */
	String getDisplayName(boolean full);
}
