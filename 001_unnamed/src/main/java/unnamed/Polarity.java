package unnamed;

/**
 * Polarisation of a radio path's antenna feed.
 */
public final class Polarity
{
	public static final Polarity VERTICAL = new Polarity("Vertical");
	public static final Polarity HORIZONTAL = new Polarity("Horizontal");

	private final String name;

	/**
	 * Private, so the two constants are the only instances and can be compared by identity.
	 */
	private Polarity(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
