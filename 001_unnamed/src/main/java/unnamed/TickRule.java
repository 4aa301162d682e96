package unnamed;

import java.awt.Color;
import java.util.Calendar;

/**
 * Where a time axis puts its tick lines and how it labels them: the times a tick falls on, its
 * typical spacing in milliseconds, its colour and label, a secondary rule whose ticks are marked
 * as well, and the next coarser rule to use when ticks come too close.
 */
public interface TickRule
{
	boolean matches(Calendar time);

	String format(Calendar time);

	Color getColor();

	long getSpacing();

	/**
	 * Ticks of this rule are marked along with this rule's own.
	 */
	TickRule getSecondary();

	TickRule getCoarser();
}
