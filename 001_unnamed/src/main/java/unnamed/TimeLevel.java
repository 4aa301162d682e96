package unnamed;

import java.awt.Color;
import java.util.Calendar;

/**
 * One level of grid lines on a time axis (months, weeks, days, hours): which instants it marks,
 * how far apart they are, how they are labelled and coloured, and the coarser and finer levels.
 */
public interface TimeLevel
{
	/**
	 * Stands for "no level", the child of the finest level.
	 */
	TimeLevel NONE = null;

	/**
	 * True if a line of this level falls on the given time.
	 */
	boolean matches(Calendar time);

	/**
	 * The usual distance between two lines of this level.
	 */
	long getStepMillis();

	/**
	 * At the finest level this is NONE, which is null, so callers must check it before use.
	 */
	TimeLevel getChild();

	TimeLevel getParent();

	/**
	 * The label drawn at a line of this level.
	 */
	String format(Calendar time);

	Color getColor();
}
