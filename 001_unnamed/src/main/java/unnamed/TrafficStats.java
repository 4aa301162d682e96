/*
 * Holds public transaction counters that callers update directly, derives the up and down shares
 * of the total count from them, and hands out shared number formatters from NumberFormats. The
 * class is abstract but declares no abstract methods.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public abstract class TrafficStats {

    
    /**
     * Equals 1 times ten to the minus 7 (unscaled value 1, scale 7); it multiplies numerator and
     * denominator alike, so it cancels out of the ratio.
     */
    private static final BigDecimal SCALE = new BigDecimal(BigInteger.valueOf(1), 7);
    
    public long createdCount = 0;

    public long upCount = 0;

    public long downCount = 0;

    public long timeoutCount = 0;

    public long totalCount = 0;
    
    public long pendingCount = 0;
    
    /**
     * Gets the ratio of the up transactions.
     */
    public final double upRatio() {
        if (totalCount > 0) {
            BigDecimal up = new BigDecimal(BigInteger.valueOf(upCount), 0);
            BigDecimal consideration = new BigDecimal(BigInteger.valueOf(totalCount), 0);
            // The quotient is cut to seven decimal places, rounding toward zero: 1 up of 3 total
            // gives 0.3333333.
            return up.multiply(SCALE).divide(consideration.multiply(SCALE), 7, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            // With no transactions counted the ratio is reported as positive infinity rather than
            // zero.
            return Double.POSITIVE_INFINITY;
        }
    }
    
    public final double downRatio() {
        if (totalCount > 0) {
            BigDecimal down = new BigDecimal(BigInteger.valueOf(downCount), 0);
            BigDecimal consideration = new BigDecimal(BigInteger.valueOf(totalCount), 0);
            return down.multiply(SCALE).divide(consideration.multiply(SCALE), 7, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            return Double.POSITIVE_INFINITY;
        }
    }
    
    /**
     * Gets the total count of transactions sent and pending.
     */
    public final long totalWithPending() {
        return totalCount + pendingCount;
    }
    
    /**
     * Gets a formatter for percent values.
     */
    public static DecimalFormat getPercentFormat() {
        return NumberFormats.getInstance().integerFormat;
    }
    
    /**
     * Gets a formatter for the count of transactions.
     */
    public static DecimalFormat getNumberFormat() {
        return NumberFormats.getInstance().scientificFormat;
    }
    
    /**
     * Gets a formatter for sizes.
     */
    public static DecimalFormat getSizeFormat() {
        // Returns the same scientificFormat that getNumberFormat returns.
        return NumberFormats.getInstance().scientificFormat;
    }
}
