/*
 * Holds one shared instance per code (0 Disabled, 1 Enabled), so states compare by identity;
 * fromCode turns a terminal code into its instance and toString gives the display name.
 */
package unnamed;

/**
 * Enabled state read from a terminal module's enable flags.
 */
public final class Direction
{
	public static final Direction DISABLED = new Direction("Disabled", 0);
	public static final Direction ENABLED = new Direction("Enabled", 1);
	/**
	 * Same instance as DISABLED, so DEFAULT == DISABLED holds.
	 */
	public static final Direction DEFAULT = DISABLED;

	private static final Direction[] ALL = { DISABLED, ENABLED };

	private final String name;
	public final int code;

	private Direction(String name, int code)
	{
		this.name = name;
		this.code = code;
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static Direction fromCode(int code)
	{
		// Searches ALL, so a new state resolves only once it is listed there.
		for (int i = 0; i < ALL.length; i++)
			if (ALL[i].code == code)
				return ALL[i];
		throw new IllegalArgumentException("Unknown enabled state " + code);
	}

	public String toString()
	{
		return name;
	}
}
