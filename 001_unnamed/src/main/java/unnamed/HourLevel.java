package unnamed;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Draws a time level consisting of a certain number of hours.  The line is drawn on the start of the hour.
 */
public final class HourLevel implements TimeLevel {
  private static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);

  private final TimeLevel parent;
  private final int hours;

  /**
   * Constructor.
   * @param hours the number of hours this level represents.
   */
  public HourLevel(int hours, TimeLevel parent) {
    this.hours = hours;
    this.parent = parent;
  }

  /**
   * @inheritDoc
   */
  public boolean matches(Calendar time) {
    // hours must be nonzero, since the remainder by zero throws ArithmeticException. With hours =
    // 6 it matches 00:00, 06:00, 12:00 and 18:00; seconds are not checked.
    return time.get(Calendar.HOUR_OF_DAY) % hours == 0 && time.get(Calendar.MINUTE) == 0;
  }

  /**
   * @inheritDoc
   */
  public long getStepMillis() {
    // The long literal keeps the product in long arithmetic: hours = 6 gives 21,600,000 ms.
    return hours * 3600000L;
  }

  /**
   * @inheritDoc
   */
  public TimeLevel getChild() {
    return TimeLevel.NONE;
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
    return DateTimeFormatter.format(TIME_FORMAT, time);
  }

  /**{@inheritDoc}*/
  public Color getColor() {
    return new Color(0xe0e0e0);
  }
}
