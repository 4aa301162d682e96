/*
 * Marks each midnight as a day boundary on a time scale, one day apart, and labels it with weekday
 * and day of month when showLabel is set. Parent and child links let callers move to coarser or
 * finer levels.
 */
package unnamed;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Draws a day level on the start of the day.
 */
public final class DayLevel implements TimeLevel {
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("EEE d");

  private TimeLevel parent;

  private TimeLevel child;
  private final boolean showLabel;

  /**
   * Constructor.
   */
  public DayLevel(boolean showLabel, TimeLevel parent, TimeLevel child) {
    this.showLabel = showLabel;
    this.parent = parent;
    this.child = child;
  }

  /**
   * @inheritDoc
   */
  public boolean matches(Calendar time) {
    // Only exact midnight matches: 00:00 passes, 00:15 fails; seconds are not checked.
    return time.get(Calendar.HOUR_OF_DAY) == 0 && time.get(Calendar.MINUTE) == 0;
  }

  /**
   * @inheritDoc
   */
  public long getStepMillis() {
    // One day: 24 hours of 3600000 ms each.
    return 86400000L;
  }

  /**
   * @inheritDoc
   */
  public TimeLevel getChild() {
    return child;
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
    // With labels off, the boundary is still matched but gets empty text.
    if (!showLabel) return "";
    else return DateTimeFormatter.format(DATE_FORMAT, time);
  }

  /**{@inheritDoc}*/
  public Color getColor() {
    return new Color(0xc0c0c0);
  }
}
