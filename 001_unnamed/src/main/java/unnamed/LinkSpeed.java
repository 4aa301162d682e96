package unnamed;

/**
 * The speed an Ethernet port's link runs at, as the terminal reports it by code (0 no link,
 * 1 10 Mbps, 2 100 Mbps, 3 1000 Mbps, the codes of the port's speed setting), with its rate in
 * Mbit/s, which the port's capacity follows.
 */
public final class LinkSpeed extends LookupEnum
{
	/**
	 * NONE has rate 0, so a port without a link has no capacity.
	 */
	public static final LinkSpeed NONE = new LinkSpeed("None", 0, 0.0);
	public static final LinkSpeed MBPS_10 = new LinkSpeed("10 Mbps", 1, 10.0);
	public static final LinkSpeed MBPS_100 = new LinkSpeed("100 Mbps", 2, 100.0);
	public static final LinkSpeed MBPS_1000 = new LinkSpeed("1000 Mbps", 3, 1000.0);

	/**
	 * The codec is declared after the constants, so all of them are built when it is created.
	 */
	public static final EnumerationCodec TYPE = new EnumerationCodec("Ethernet Link Speed", LinkSpeed.class);

	/** The rate in Mbit/s. */
	public final double rate;

	private LinkSpeed(String name, int code, double rate)
	{
		super(name, code);
		this.rate = rate;
	}
}
