package unnamed;

/**
 * Whether a ring node wraps the ring automatically when a side fails. AUTO is the codec of the
 * ring wrap mode setting.
 */
public final class WrapMode extends LookupEnum
{
	public static final WrapMode DISABLED = new WrapMode("Disabled", 0);
	public static final WrapMode ENABLED = new WrapMode("Enabled", 1);

	/**
	 * Declared after the constants, so both exist when the codec is built from WrapMode.class.
	 */
	public static final EnumerationCodec AUTO = new EnumerationCodec("Ring Wrap Mode", WrapMode.class);

	private WrapMode(String name, int code)
	{
		super(name, code);
	}
}
