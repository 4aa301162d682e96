package unnamed;

/**
 * The terminal as the protection and routing models see it: whether the terminal is connected and
 * whether the user's session is privileged. It tells its handlers when either changes.
 */
public interface DeviceSource extends EventSource {

	boolean isConnected();

	/**
	 * Handlers are told when this or isConnected changes.
	 */
	boolean isPrivileged();
}
