/*
 * Immutable value for a timer control, made of a source option, a duration in seconds and a
 * display value, where 0 seconds means off and -1 means always on. The constructors normalize the
 * seconds, and equals and hashCode compare all three fields. formatState renders the state either
 * as hh:mm:ss or, with units, through DateTimeFormatter.
 */
package unnamed;

import java.text.DecimalFormat;

public final class ControlTimerState
{
  public final Option source;
  public final int seconds;
  public final Object value;
  public static final Object ON = "On";
  public static final Object OFF = "Off";
  /**
   * Integer.MIN_VALUE is clamped to 0 by the constructor, so INVALID reports isOff() as true and
   * differs from other off states only by its "Invalid" text.
   */
  public static final ControlTimerState INVALID = new ControlTimerState(null, -2147483648, "Invalid");

  private static final DecimalFormat twoDigitFormat = new DecimalFormat("#00");

  public ControlTimerState(Option source, int seconds, Object value) {
    this.source = source;
    assert value != null;

    // Any value below -1 becomes 0, so the stored seconds are always -1, 0 or positive.
    if (seconds < -1) seconds = 0;
    this.seconds = seconds;
    this.value = value;
  }

  public ControlTimerState(Option source, int seconds) {
    // Zero gives OFF, and -1 or any positive count gives ON. A value below -1 gives OFF and is
    // then clamped to 0 by the other constructor.
    this(source, seconds, seconds == 0 ? OFF : (seconds >= -1) ? ON : OFF);
  }

  public final boolean isOff()
  {
    return this.seconds == 0;
  }

  public final boolean isAlwaysOn() {
    return this.seconds == -1;
  }

  public final String toString() {
    return new StringBuffer().append("ControlTimerState: ").append(this.value).append(" ").append(this.seconds).append(" ").append(this.source).toString();
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o != null && getClass() == o.getClass()) {
      ControlTimerState other = (ControlTimerState)o;
      if (this.seconds != other.seconds) return false;
      if (this.source != null ? !this.source.equals(other.source) : other.source != null) return false;
      if (!this.value.equals(other.value)) return false;
      return true;
    }
    return false;
  }

  public final int hashCode()
  {
    int result = this.seconds;
    result = 29 * result + this.value.hashCode();
    result = 29 * result + (this.source != null ? this.source.hashCode() : 0);
    return result;
  }

  public final String getDisplayText() {
    return formatText(false);
  }

  public final String getDisplayTextWithUnits() {
    return formatText(true);
  }

  private String formatText(boolean withUnits) {
    return formatState(this.value, this.seconds, withUnits);
  }

  /**
   * -1 takes priority over the value text, and 0 shows the value itself, such as "Off" or
   * "Invalid". Without units, 3725 seconds gives 3725/3600=1, 3725/60%60=2 and 3725%60=5, so
   * "01:02:05"; hours above 99 simply print more digits.
   */
  public static String formatState(Object value, int seconds, boolean withUnits) {
    if (seconds == -1) {
      return "Always On";
    }
    if (seconds == 0) {
      return value.toString();
    }
    if (withUnits) {
      return DateTimeFormatter.formatDuration(seconds, false);
    }
    // hh:mm:ss
    return new StringBuffer().append(twoDigitFormat.format((seconds / 3600))).append(":").append(twoDigitFormat.format(seconds / 60 % 60)).append(":").append(twoDigitFormat.format(seconds % 60)).toString();
  }

  /**
   * Two off states match whatever their values. Two non-off states match when their values are
   * equal, and seconds and source are ignored, so 60 seconds ON matches 120 seconds ON.
   */
  public final boolean sameStateAs(ControlTimerState other) {
    if (isOff() != other.isOff()) return false;
    if (!isOff() && !this.value.equals(other.value)) return false;
    return true;
  }
}
