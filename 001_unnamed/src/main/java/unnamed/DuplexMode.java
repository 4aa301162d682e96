package unnamed;

/**
 * The duplex an Ethernet port runs at or is set to, by the terminal's code: 0 negotiated,
 * 1 half, 2 full.
 */
public final class DuplexMode extends LookupEnum
{
	public static final DuplexMode AUTO = new DuplexMode("Auto", 0);
	public static final DuplexMode HALF = new DuplexMode("Half", 1);
	public static final DuplexMode FULL = new DuplexMode("Full", 2);

	/**
	 * Lists and decodes these three by code; any other code fails in the codec.
	 */
	public static final EnumerationCodec TYPE = new EnumerationCodec("Ethernet Duplex", DuplexMode.class);

	private DuplexMode(String name, int code)
	{
		super(name, code);
	}
}
