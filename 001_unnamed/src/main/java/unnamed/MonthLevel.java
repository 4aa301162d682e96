/*
 * Marks the first minute of each month as a month boundary, labelled with abbreviated month and
 * two-digit year when showLabel is set, and linked to parent and child levels for moving between
 * coarser and finer scales.
 */
package unnamed;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Draws a month level on the start of the month.
 */
public final class MonthLevel implements TimeLevel {
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MMM yy");

  private boolean showLabel;
  private TimeLevel parent;

  private TimeLevel child;

  /**
   * Constructor.
   */
  public MonthLevel(boolean showLabel, TimeLevel parent, TimeLevel child) {
    this.showLabel = showLabel;
    this.parent = parent;
    this.child = child;
  }

  /**
   * @inheritDoc
   */
  public boolean matches(Calendar time) {
    // Day 1 at 00:00 matches; day 1 at 01:00 or day 2 at 00:00 do not.
    return time.get(Calendar.DAY_OF_MONTH) == 1
      && time.get(Calendar.HOUR_OF_DAY) == 0
      && time.get(Calendar.MINUTE) == 0;
  }

  /**
   * @inheritDoc
   */
  public long getStepMillis() {
    // 28 days of 86400000 ms, the shortest month length.
    return 2419200000L;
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
    if (!showLabel) return "";
    else return DateTimeFormatter.format(DATE_FORMAT, time);
  }

  /**{@inheritDoc}*/
  public Color getColor() {
    return new Color(0xa0a0a0);
  }
}
