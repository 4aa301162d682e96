package unnamed;

/**
 * The ends of a configuration link that a model can talk to: LOCAL is the terminal the program is
 * connected to; PEER is the partner terminal of a protected pair, which the unit protection models
 * reach over their own link. Each end is its own
 * position, named by its id, and is reachable over the network.
 */
public final class Endpoints implements Endpoint, Position
{
	/**
	 * The only two instances, since the constructor is private.
	 */
	public static final Endpoint LOCAL = new Endpoints("local");
	public static final Endpoint PEER = new Endpoints("peer");

	private final String id;
	/**
	 * Never isolated, so both ends always report reachable.
	 */
	private final Attributes attributes = new Attributes(false);

	private Endpoints(String id)
	{
		this.id = id;
	}

	public Position getPosition()
	{
		// Each end is its own position.
		return this;
	}

	public String getId()
	{
		return id;
	}

	public Attributes getAttributes()
	{
		return attributes;
	}

	public String toString()
	{
		return id;
	}
}
