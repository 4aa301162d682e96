package unnamed;

/**
 * How a wrapped ring node unwraps once the failed side is back: not automatically, after the
 * unwrap duration, or at the unwrap time of day. MANUAL is the codec of the ring unwrap mode
 * setting, and DEFAULT its default value.
 */
public final class UnwrapMode extends LookupEnum
{
	/**
	 * The names are display text. The codes 0, 1 and 2 identify the modes.
	 */
	public static final UnwrapMode DISABLED = new UnwrapMode("Disabled", 0);
	public static final UnwrapMode DURATION = new UnwrapMode("After Duration", 1);
	public static final UnwrapMode TIME_OF_DAY = new UnwrapMode("At Time of Day", 2);

	/**
	 * DEFAULT is the DISABLED instance itself, not a fourth value.
	 */
	public static final UnwrapMode DEFAULT = DISABLED;

	public static final EnumerationCodec MANUAL = new EnumerationCodec("Ring Unwrap Mode", UnwrapMode.class);

	private UnwrapMode(String name, int code)
	{
		super(name, code);
	}
}
