package unnamed;

/**
 * How a tributary is mapped into its SDH/SONET path: asynchronous, byte synchronous or bit
 * synchronous, or NONE when the capability table gives no mode.
 */
public final class PathMode extends LookupEnum implements Path {

	/**
	 * Each constant has its own code, 0 to 3, and NONE takes 0.
	 */
	public static final PathMode NONE = new PathMode("None", 0);

	public static final PathMode ASYNCHRONOUS = new PathMode("Asynchronous", 1);

	public static final PathMode BYTE_SYNCHRONOUS = new PathMode("Byte Synchronous", 2);

	public static final PathMode BIT_SYNCHRONOUS = new PathMode("Bit Synchronous", 3);

	/**
	 * The constructor is private, so these four constants are the only modes CODEC can give back.
	 */
	public static final EnumDecoder CODEC = new EnumDecoder("Tributary path mode", PathMode.class);

	private PathMode(final String name, final int code) {
		super(name, code);
	}
}
