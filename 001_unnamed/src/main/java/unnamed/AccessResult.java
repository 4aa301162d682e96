package unnamed;

/**
 * Outcome of a log-in check: the terminal granted the user access, or did not.
 */
public final class AccessResult
{
	public static final AccessResult GRANTED = new AccessResult("granted");
	public static final AccessResult DENIED = new AccessResult("denied");

	private final String name;

	/**
	 * Private, so GRANTED and DENIED are the only results and compare by identity.
	 */
	private AccessResult(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
