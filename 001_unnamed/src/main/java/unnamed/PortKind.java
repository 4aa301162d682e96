package unnamed;

/**
 * The physical type of an Ethernet port, as the terminal reports it by code: 10/100 copper (the
 * starting value until the terminal has told), fiber, optical, SFP or gigabit copper.
 */
public final class PortKind extends LookupEnum
{
	/**
	 * The value until the terminal reports a type.
	 */
	public static final PortKind DEFAULT_VALUE = new PortKind("Copper", 0);
	public static final PortKind FIBER = new PortKind("Fiber", 1);
	public static final PortKind OPTICAL = new PortKind("Optical", 2);
	public static final PortKind SFP = new PortKind("SFP", 3);
	public static final PortKind GIGABIT_COPPER = new PortKind("Gigabit Copper", 4);

	public static final EnumerationCodec TYPE = new EnumerationCodec("Ethernet Physical Type", PortKind.class);

	/**
	 * Private, so these five constants are the only kinds.
	 */
	private PortKind(String name, int code)
	{
		super(name, code);
	}
}
