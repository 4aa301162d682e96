package unnamed;

/**
 * State of a user log-in: STOPPED while no user is logged in, RUNNING while a log-in is under way,
 * IDLE once a user is logged in.
 */
public final class ConnectionState
{
	public static final ConnectionState STOPPED = new ConnectionState("stopped");
	public static final ConnectionState RUNNING = new ConnectionState("running");
	public static final ConnectionState IDLE = new ConnectionState("idle");

	private final String name;

	/**
	 * Private, so these three are the only states and can be compared with ==.
	 */
	private ConnectionState(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
