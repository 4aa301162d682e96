package unnamed;

/**
 * The routing protocol an interface takes part in: none, or RIP version 1 or 2.
 */
public final class Policy extends LookupEnum
{
	public static final Policy NONE = new Policy("None", 0);
	public static final Policy RIP1 = new Policy("RIP v1", 1);
	public static final Policy RIP2 = new Policy("RIP v2", 2);

	/**
	 * Private, so these three are the only policies, with codes 0 to 2.
	 */
	private Policy(String name, int code)
	{
		super(name, code);
	}
}
