package unnamed;

/**
 * The status a status source gives for one connectable: whether its status is available. A
 * connectable whose status is not available is shown as incompatible.
 */
public final class StatusInfo
{
	public static final StatusInfo AVAILABLE = new StatusInfo(true);
	public static final StatusInfo UNAVAILABLE = new StatusInfo(false);

	private final boolean available;

	private StatusInfo(boolean available)
	{
		this.available = available;
	}

	/**
	 * Always returns one of the two shared instances, so results can be compared with ==.
	 */
	public static StatusInfo of(boolean available)
	{
		return available ? AVAILABLE : UNAVAILABLE;
	}

	public final boolean isAvailable()
	{
		return available;
	}

	public String toString()
	{
		return available ? "Available" : "Unavailable";
	}
}
