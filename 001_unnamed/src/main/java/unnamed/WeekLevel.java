/*
 * Marks Sunday midnight as a week boundary, seven days apart, always labelled with weekday and day
 * of month; it links to a parent level but has no finer child level.
 */
package unnamed;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Draws a week level on the start of the week.
 */
public final class WeekLevel implements TimeLevel {
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("EEE d");
  private TimeLevel parent;

  /**
   * Constructor.
   */
  public WeekLevel(TimeLevel parent) {
    this.parent = parent;
  }

  /**
   * @inheritDoc
   */
  public boolean matches(Calendar time) {
    // Sunday is checked directly, whatever the calendar's first day of week.
    return time.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
      && time.get(Calendar.HOUR_OF_DAY) == 0
      && time.get(Calendar.MINUTE) == 0;
  }

  /**
   * @inheritDoc
   */
  public long getStepMillis() {
    // Seven days of 86400000 ms each.
    return 604800000L;
  }

  /**
   * @inheritDoc
   */
  public TimeLevel getChild() {
    // No finer level sits below weeks.
    return NONE;
  }

  /**
   * @inheritDoc
   */
  public TimeLevel getParent() {
    return parent;
  }

  /**
   * @inheritDoc
   */
  public String format(Calendar time) {
    return DateTimeFormatter.format(DATE_FORMAT, time);
  }

  /**{@inheritDoc}*/
  public Color getColor() {
    return new Color(0xc0c0ff);
  }
}
