/*
 * Holds a BigDecimal value bounded by a minimum and a maximum. setMin and setMax round the new
 * bound and pull the other bound and the value along with it, so min <= value <= max keeps
 * holding. setValue rejects an out-of-range value and restores the previous one.
 */
package unnamed;

import java.math.BigDecimal;

public final class DecimalRange extends ResolutionValue {
	public DecimalRange(BigDecimal min, BigDecimal max, BigDecimal resolution, int decimalPlaces, boolean roundingEnabled) {
		if (min.compareTo(max) > 0) {
			throw new IllegalArgumentException("minimum > maximum");
		}
		super.setValue(min);
		configure(min, max, resolution, decimalPlaces, roundingEnabled);
	}

	public final void setMin(BigDecimal newMin) {
		newMin = roundWithMode(newMin, 0);
		// BigDecimal.equals also compares scale, so a bound that differs only in scale, such as
		// 1.0 against 1.00, still counts as a change and notifies listeners.
		if (!newMin.equals(min)) {
			min = newMin;
			max = newMin.max(max);
			value = newMin.max(value);
			notifyListeners();
		}
	}

	public final void setMax(BigDecimal newMax) {
		newMax = roundWithMode(newMax, 1);
		if (!newMax.equals(max)) {
			max = newMax;
			min = newMax.min(min);
			value = newMax.min(value);
			notifyListeners();
		}
	}

	public final void setValue(BigDecimal newValue) {
		BigDecimal oldValue = value;
		super.setValue(newValue);
		if (isAboveMax(value)) {
			super.setValue(oldValue);
			throw new MaximumExceededException(("newValue = " + newValue + " Max = " + max));
		} else if (isBelowMin(value)) {
			super.setValue(oldValue);
			throw new MinimumExceededException(("newValue = " + newValue + " Min = " + min));
		}
	}
}
