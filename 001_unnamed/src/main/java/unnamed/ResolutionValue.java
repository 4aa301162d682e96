/*
 * Holds a decimal value with a min, a max, a step resolution and a fixed number of decimal places,
 * and notifies registered listeners after any effective change. roundWithMode is the single
 * rounding path: with rounding inactive it only sets the scale, and with rounding active it
 * divides by the resolution to a whole step count using the given mode, then multiplies back.
 * setValue truncates to the decimal places before rounding half-down, setMin rounds up, and setMax
 * rounds down.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ResolutionValue implements ObservableValue {

  /**
   * Defaults: value 0, resolution 1, zero places, range 0 to 1, rounding off.
   */
  public BigDecimal value = new BigDecimal(BigInteger.valueOf(0), 0);
  public BigDecimal resolution = new BigDecimal(BigInteger.valueOf(1), 0);
  public int decimalPlaces = 0;
  public BigDecimal min = new BigDecimal(BigInteger.valueOf(0), 0);
  public BigDecimal max = new BigDecimal(BigInteger.valueOf(1), 0);
  public boolean roundingActive = false;
  public String label = "";
  /**
   * Untyped list of ChangeListener3 instances, cast back when notifying.
   */
  private List listeners = new ArrayList();

  public void setValue(BigDecimal source) {

    // Example with one place, resolution 0.5 and rounding active: 2.37 truncates to 2.3, 2.3/0.5 =
    // 4.6 rounds to 5 steps, and the result is 2.5.
    BigDecimal newValue = roundToResolution(scaleToDecimals(source));

    if (!newValue.equals(value)) {
      value = newValue;

      notifyListeners();
    }
  }

  public final boolean isBelowMin(BigDecimal source) {
    if (source.compareTo(min) < 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public final boolean isAboveMax(BigDecimal source) {
    if (source.compareTo(max) > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public final void setResolution(BigDecimal r, int places) {
    if (r.signum() <= 0) {
      throw new IllegalArgumentException("resolution must be greater than zero");
    }

    if (places < 0) {
      throw new IllegalArgumentException("decimal places must be >= 0");
    }

    // resolution is compared by reference, so an equal but separate BigDecimal still counts as a
    // change. After the update, min, max and value are rounded again against the new settings and
    // listeners are notified.
    if (decimalPlaces != places || resolution != r) {
      decimalPlaces = places;
      resolution = r;
      min = roundWithMode(min, BigDecimal.ROUND_UP);
      max = roundToResolution(max);
      value = roundToResolution(value);

      notifyListeners();
    }
  }

  public final void setValueScaled(BigDecimal scaledValue) {
    setValue(scaledValue);
  }

  // The minimum is rounded up and the maximum down, so both stay inside the given range.
  public void setMin(BigDecimal source) {
    BigDecimal newValue = roundWithMode(source, BigDecimal.ROUND_UP);

    if (!newValue.equals(min)) {
      min = newValue;

      notifyListeners();
    }
  }

  public void setMax(BigDecimal source) {
    // With resolution 0.5 and rounding active, a max of 1.2 gives 2.4 steps, rounds down to 2, and
    // becomes 1.0; setMin would turn the same 1.2 into 1.5.
    BigDecimal newValue = roundWithMode(source, BigDecimal.ROUND_DOWN);

    if (!newValue.equals(max)) {
      max = newValue;

      notifyListeners();
    }
  }

  /**
   * Re-rounds the value without notifying listeners, even when the value changes.
   */
  public final void setRoundingActive(boolean active) {
    roundingActive = active;
    value = roundToResolution(value);
  }

  public String toString() {
    String str = "value=" + value + ", " +
        "resolution=" + resolution + ", " +
        "rounding active=" + roundingActive + ", " +
        "decimal places=" + decimalPlaces + ", " +
        "min=" + min + ", " +
        "max=" + max + ", ";

    return getClass().getName() + "[" + str + "]";
  }

  public final BigDecimal roundToResolution(BigDecimal amount) {
    return roundWithMode(amount, BigDecimal.ROUND_HALF_DOWN);
  }

  public final BigDecimal roundWithMode(BigDecimal amount, int mode) {
    // setScale without a rounding mode throws ArithmeticException if the amount has more decimals
    // than decimalPlaces. setValue avoids this by truncating first, but setMin and setMax do not.
    if (!roundingActive) return amount.setScale(decimalPlaces);

    BigDecimal newA = amount.divide(resolution, 0, mode);

    return newA.multiply(resolution).setScale(decimalPlaces);
  }

  public boolean equals(Object object) {
    if (this == object) return true;
    // Matches only DecimalRange instances. Places, rounding flag, range, resolution, label and
    // value must all be equal, and BigDecimal.equals also requires equal scale.
    if (!(object instanceof DecimalRange)) return false;

    final ResolutionValue decimalRange = (ResolutionValue) object;

    if (decimalPlaces != decimalRange.decimalPlaces) return false;
    if (roundingActive != decimalRange.roundingActive) return false;
    if (max != null ? !max.equals(decimalRange.max) :
        decimalRange.max != null) return false;
    if (min != null ? !min.equals(decimalRange.min) :
        decimalRange.min != null) return false;
    if (resolution != null ? !resolution.equals(decimalRange.resolution) :
        decimalRange.resolution != null) return false;
    if (label != null ? !label.equals(decimalRange.label) :
        decimalRange.label != null) return false;
    if (value != null ? !value.equals(decimalRange.value) :
        decimalRange.value != null) return false;

    return true;
  }

  public final BigDecimal scaleToDecimals(BigDecimal raw) {
    // Truncates toward zero: with two places, 2.379 becomes 2.37 and -2.379 becomes -2.37.
    return raw.setScale(decimalPlaces, BigDecimal.ROUND_DOWN);
  }

  public final boolean isValueInRange() {
    // Both bounds are inclusive.
    if (isAboveMax(value) || isBelowMin(value)) {
      return false;
    }
    else {
      return true;
    }
  }

  public final boolean isRangeValid() {
    if (max.compareTo(min) < 0) {
      return false;
    }
    else {
      return true;
    }
  }

  public final void configure(BigDecimal min, BigDecimal max, BigDecimal resolution, int decimalPlaces, boolean active) {
    // Resolution and places are set first, so min and max are rounded against them. The rounding
    // flag is set last and re-rounds only the value, so min and max keep the rounding of the flag
    // in force before this call.
    setResolution(resolution, decimalPlaces);
    setMin(min);
    setMax(max);
    setRoundingActive(active);
  }

  public final DecimalFormat getFormat() {
    DecimalFormat format = new DecimalFormat();
    // Two places give the pattern "#0.##", and the fixed fraction digits then format 3 as "3.00".
    StringBuffer pattern = new StringBuffer("#0");

    if (decimalPlaces > 0) {
      pattern.append('.');

      for (int i = 0; i < decimalPlaces; i++) {
        pattern.append('#');
      }
    }

    format.applyPattern(pattern.toString());
    format.setMaximumFractionDigits(decimalPlaces);
    format.setMinimumFractionDigits(decimalPlaces);

    return format;
  }

  public final void notifyListeners() {
    ChangeEvent2 ev = new ChangeEvent2(this, true) {
    };

    // Calls onChange on each listener in the order added. A listener that adds or removes
    // listeners during the loop makes the iterator throw ConcurrentModificationException.
    for (Object listener1 : listeners) {
      ((ChangeListener3) listener1).onChange(ev);
    }
  }

  public final void addListener(ChangeListener3 l) {
    listeners.add(l);
  }

  public final void removeListener(ChangeListener3 l) {
    listeners.remove(l);
  }

  public final Object getValue() {
    return value;
  }

  public final void setValueObject(Object value) {
    // Anything other than a BigDecimal fails this cast.
    setValue((BigDecimal) value);
  }

  public final String getDisplayString() {
    // Formats through a double, so digits beyond double precision are lost.
    return getFormat().format(value.doubleValue());
  }

  public final String getName() {
    return null;
  }
}
