package unnamed;

/**
 * Whether a transmitter or receiver is on or off. The states print as "on" and "off".
 */
public final class LinkState
{
	/**
	 * Only these two instances exist because the constructor is private, so states can be compared
	 * with ==.
	 */
	public static final LinkState on = new LinkState("on");
	public static final LinkState off = new LinkState("off");

	private final String name;

	private LinkState(String name)
	{
		this.name = name;
	}

	public final String toString()
	{
		return name;
	}
}
