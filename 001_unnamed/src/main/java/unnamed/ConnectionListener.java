package unnamed;

/**
 * Notified when a terminal connection changes state: it comes up, goes down, fails or receives
 * corrupt data.
 */
public interface ConnectionListener
{
	/**
	 * Called on each change; event.state holds the new state.
	 */
	void onStatusChange(ConnectionEvent event);
}
