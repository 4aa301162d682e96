package unnamed;

/**
 * The facing flag written with a tributary line's loopback, as the terminal codes it.
 */
public final class LoopbackState extends LookupEnum
{
	/**
	 * The code is the value the terminal uses for the facing.
	 */
	public static final LoopbackState OFF = new LoopbackState("Off", 0);

	public static final LoopbackState ON = new LoopbackState("On", 1);

	private LoopbackState(String name, int code)
	{
		super(name, code);
	}
}
