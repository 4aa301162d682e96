package unnamed;

/**
 * Kinds of the actions recorded in a monitor's log.
 */
public final class ActionKind
{
	public static final ActionKind CHANGE = new ActionKind("Change");

	private final String name;

	/**
	 * Private, so the constants are the only kinds and compare by identity.
	 */
	private ActionKind(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
