package unnamed;

/**
 * The cross-over state of an Ethernet port, by the terminal's code: 0 negotiated, 1 MDI (straight
 * through), 2 MDIX (crossed over).
 */
public final class MdixMode extends LookupEnum
{
	public static final MdixMode AUTO = new MdixMode("Auto", 0);
	public static final MdixMode MDI = new MdixMode("MDI", 1);
	public static final MdixMode MDIX = new MdixMode("MDIX", 2);

	/**
	 * Codec for the constants of this class, named "Ethernet MDIX".
	 */
	public static final EnumerationCodec TYPE = new EnumerationCodec("Ethernet MDIX", MdixMode.class);

	private MdixMode(String name, int code)
	{
		super(name, code);
	}
}
