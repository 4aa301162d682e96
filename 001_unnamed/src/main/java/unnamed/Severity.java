package unnamed;

import java.awt.Color;

/**
 * Severity of an event or alarm, ranked from hidden up to critical. Category entries of the event
 * catalogues (which only group the events below them) carry NONE, also named CATEGORY.
 */
public final class Severity extends LevelDescriptor implements Comparable
{
	/**
	 * HIDDEN, NONE and DEFAULT have no colour.
	 */
	public static final Severity HIDDEN = new Severity("Hidden", "Not fitted", 0, null);
	public static final Severity NONE = new Severity("None", "No severity", 1, null);
	/**
	 * Aliases share the object, so ==, equals and compareTo treat them as NONE.
	 */
	public static final Severity CATEGORY = NONE;
	public static final Severity none = NONE;
	public static final Severity DEFAULT = new Severity("Default", "No alarms", 2, null);
	public static final Severity NORMAL = new Severity("Normal", "Normal", 3, new Color(0x00, 0xc0, 0x00));
	public static final Severity INFO = new Severity("Information", "Information", 4, new Color(0x80, 0xc0, 0xff));
	public static final Severity INFORMATION = INFO;
	public static final Severity INDETERMINATE = new Severity("Indeterminate", "Indeterminate", 5, Color.lightGray);
	public static final Severity WARNING = new Severity("Warning", "Warning alarm", 6, new Color(0x40, 0xa0, 0xff));
	public static final Severity MINOR = new Severity("Minor", "Minor alarm", 7, Color.yellow);
	public static final Severity MAJOR = new Severity("Major", "Major alarm", 8, Color.orange);
	public static final Severity CRITICAL = new Severity("Critical", "Critical alarm", 9, Color.red);

	/**
	 * Terminal severity codes in order: 0 none, 1 information, 2 indeterminate, 3 warning,
	 * 4 minor, 5 major, 6 critical.
	 */
	private static final Severity[] BY_INDEX = { NONE, INFO, INDETERMINATE, WARNING, MINOR, MAJOR, CRITICAL };

	public final Color color;
	private final String description;
	/**
	 * Orders compareTo: HIDDEN 0 lowest, CRITICAL 9 highest.
	 */
	private final int rank;

	private Severity(String name, String description, int rank, Color color)
	{
		super(name);
		this.description = description;
		this.rank = rank;
		this.color = color;
	}

	/**
	 * The severity for a terminal code; codes out of range give INDETERMINATE.
	 */
	public static Severity fromIndex(int index)
	{
		if (index < 0 || index >= BY_INDEX.length)
			return INDETERMINATE;
		return BY_INDEX[index];
	}

	public final String getDescription()
	{
		return description;
	}

	/**
	 * File name of the severity's icon, e.g. "severity_major.png".
	 */
	public final String getIconName()
	{
		return "severity_" + name.toLowerCase() + ".png";
	}

	public final int compareTo(Object other)
	{
		// Ranks lie in 0 to 9, so the subtraction cannot overflow; a non-Severity argument throws
		// ClassCastException.
		return rank - ((Severity) other).rank;
	}

	public String toString()
	{
		return name;
	}
}
