/*
 * Holds one period's level statistics: a low and a high clamped into a floor-to-ceiling range, an
 * average and an enforced flag. The constructor keeps low and high inside that range, merge folds
 * several periods into one, and the ratio getters place low and high on a 0-to-1 scale of the
 * range.
 */
package unnamed;

import java.text.DecimalFormat;

public class PeriodRslData implements Quantity, Tagged
{
    /**
     * One instance is shared by all callers and shows at most one fractional digit, so 12.34
     * prints as 12.3.
     */
    private static DecimalFormat format;

    static
    {
        PeriodRslData.format = new DecimalFormat();
        PeriodRslData.format.applyPattern("#0.#");
        PeriodRslData.format.setMaximumFractionDigits(1);
    }

    public double clampedLow;
    public double clampedHigh;
    public double floor;
    public double ceiling;
    public double average;
    private boolean enforced;

    public PeriodRslData()
    {
        this.clampedLow = 0.0;
        this.clampedHigh = 0.0;
        this.floor = 0.0;
        this.ceiling = 0.0;
        this.average = 0.0;
    }

    public PeriodRslData(double min, double max, double avg, double floor, double ceil, boolean enforced)
    {
        this.clampedLow = 0.0d;
        this.clampedHigh = 0.0d;
        this.floor = 0.0d;
        this.ceiling = 0.0d;
        this.average = 0.0d;
        this.enforced = enforced;
        Preconditions.check(floor <= ceil);
        // Example: floor -90, ceil -30, min -100 and max -20 give clampedMin -90 and clampedMax
        // -30, and a min above the ceiling becomes the ceiling. The average is stored without
        // clamping.
        final double clampedMin = Math.min(ceil, Math.max(floor, min));
        final double clampedMax = Math.max(floor, Math.min(ceil, max));
        Preconditions.check(clampedMin >= floor && clampedMin <= ceil);
        Preconditions.check(clampedMax >= floor && clampedMax <= ceil);
        this.clampedLow = clampedMin;
        this.clampedHigh = clampedMax;
        this.floor = floor;
        this.ceiling = ceil;
        this.average = avg;
    }

    public final Quantity merge(Quantity[] samples)
    {
        final int length = samples.length;
        if (length < 1)
        {
            // With no samples this returns null, and a single sample is returned as the same
            // instance rather than a copy.
            return null;
        }
        if (length < 2)
        {
            return samples[0];
        }
        final PeriodRslData result = new PeriodRslData();
        // Every sample must be a PeriodRslData, or the cast throws.
        boolean enforced = ((PeriodRslData) samples[0]).enforced;
        double sum = ((PeriodRslData) samples[0]).average;
        double max = ((PeriodRslData) samples[0]).clampedHigh;
        double min = ((PeriodRslData) samples[0]).clampedLow;
        result.ceiling = ((PeriodRslData) samples[0]).ceiling;
        result.floor = ((PeriodRslData) samples[0]).floor;
        for (int i = 1; i < length; ++i)
        {
            final PeriodRslData sample = (PeriodRslData) samples[i];
            sum += sample.average;
            max = Math.max(max, sample.clampedHigh);
            min = Math.min(min, sample.clampedLow);
            enforced &= sample.enforced;
        }
        // The result is a plain mean of the averages with no weighting, so -50 and -60 give -55.
        // The range is the widest low and high, floor and ceiling come from the first sample, and
        // enforced holds only if every sample had it.
        result.average = sum / length;
        result.clampedLow = min;
        result.clampedHigh = max;
        result.enforced = enforced;
        return result;
    }

    public final double getFloor()
    {
        return this.floor;
    }

    public final double getCeiling()
    {
        return this.ceiling;
    }

    public final double getLowRatio()
    {
        // Example: floor -90, ceiling -30 and low -60 give 0.5. When floor equals ceiling, as
        // after the no-argument constructor, this is 0/0 and yields NaN.
        return (this.clampedLow - this.floor) / (this.ceiling - this.floor);
    }

    public final double getHighRatio()
    {
        return (this.clampedHigh - this.floor) / (this.ceiling - this.floor);
    }

    public final double getAverage()
    {
        return this.average;
    }

    public static DecimalFormat getFormat()
    {
        return PeriodRslData.format;
    }

    public String toString()
    {
        return "PeriodRslData " + this.clampedLow + " " + this.average + " " + this.clampedHigh;
    }

}
