package unnamed;

/**
 * Operating modes read from and written to the terminal, in two groups with separate codes: the
 * state of an Ethernet port (NONE, ACTIVE, INACTIVE, also called DISABLED), decoded through TYPE,
 * and the transport channel mode of the Ethernet bridge (DEFAULT, DAC_COMPATIBLE), decoded
 * through LOOKUP. Each group registers under its own class, so allValues gives the values of the
 * receiver's group only.
 */
public abstract class Mode extends LookupEnum
{
	public static final Mode INACTIVE = new State("Disabled", 0);
	public static final Mode ACTIVE = new State("Enabled", 1);
	public static final Mode NONE = new State("None", 4);
	/**
	 * DISABLED is the same object as INACTIVE, not a further value: it adds no code and == holds
	 * between them.
	 */
	public static final Mode DISABLED = INACTIVE;

	public static final EnumerationCodec TYPE = new EnumerationCodec("Ethernet Port State", State.class);

	/**
	 * DEFAULT shares code 1 with ACTIVE but belongs to the Transport group, so lookups by group
	 * keep them apart.
	 */
	public static final Mode DEFAULT = new Transport("Default", 1);
	public static final Mode DAC_COMPATIBLE = new Transport("DAC ES Compatible", 2);

	public static final EnumerationCodec LOOKUP = new EnumerationCodec("Transport Channel Mode", Transport.class);

	public final String label;

	public final String displayName;

	private Mode(final String name, final int code)
	{
		super(name, code);
		this.label = name;
		this.displayName = name;
	}

	/**
	 * The values of this value's group, in construction order.
	 */
	public final Mode[] allValues()
	{
		// getClass() is State or Transport, never Mode itself, so only the receiver's group is
		// listed.
		final LookupEnum[] values = LookupEnum.sortedValues(getClass());
		final Mode[] modes = new Mode[values.length];
		System.arraycopy(values, 0, modes, 0, values.length);
		return modes;
	}

	/**
	 * The Ethernet port state with the given code; an unknown code throws
	 * IllegalArgumentException.
	 */
	public static Mode fromValue(final int code)
	{
		// Only the State group is searched: fromValue(1) gives ACTIVE, never DEFAULT.
		return (Mode) LookupEnum.fromCode(State.class, code);
	}

	private static final class State extends Mode
	{
		State(final String name, final int code)
		{
			super(name, code);
		}
	}

	private static final class Transport extends Mode
	{
		Transport(final String name, final int code)
		{
			super(name, code);
		}
	}
}
