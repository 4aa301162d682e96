/*
 * Holds a minimum, maximum and average with a flag for whether all of its samples were valid.
 * merge combines several of these into one, and the spread measures are reported as zero.
 */
package unnamed;

public class RangeValue
    implements Quantity, Tagged
{

    public double minValue;
    public double maxValue;
    public double average;
    /**
     * One shared formatter instance, returned to every caller of getFormatter.
     */
    private static ScientificFormat defaultFormat = new ScientificFormat("0.00E0", 1E-013D);
    public boolean allValid;

    public RangeValue(double d, double d1, double d2, boolean flag)
    {
        minValue = d;
        maxValue = d1;
        average = d2;
        allValid = flag;
    }

    /**
     * Needs at least one element, and all elements must be RangeValue. The result takes the
     * smallest minimum and the largest maximum, the unweighted mean of the averages, and AND of
     * the flags. For example, (1, 5, avg 2, true) and (0, 3, avg 4, false) merge to (0, 5, avg 3,
     * false).
     */
    public final Quantity merge(Quantity aquantity[])
    {
        RangeValue rangevalue = (RangeValue)aquantity[0];
        boolean flag = rangevalue.allValid;
        double d = rangevalue.minValue;
        double d1 = rangevalue.maxValue;
        double d2 = rangevalue.average;

        for (int i = 1; i < aquantity.length; i++)
        {
            RangeValue rangevalue1 = (RangeValue)aquantity[i];
            d = Math.min(d, rangevalue1.minValue);
            d1 = Math.max(d1, rangevalue1.maxValue);
            d2 += rangevalue1.average;
            flag &= rangevalue1.allValid;
        }

        return new RangeValue(d, d1, d2 / (double)aquantity.length, flag);
    }

    public static ScientificFormat getFormatter()
    {
        return defaultFormat;
    }

    /**
     * This method and the span, variance and standard deviation getters return 0 regardless of the
     * stored values.
     */
    public final double getOffset()
    {
        return 0.0D;
    }

    public final double getAverage()
    {
        return average;
    }

    public final double getRangeSpan()
    {
        return 0.0D;
    }

    public final double getVariance()
    {
        return 0.0D;
    }

    public final double getStdDev()
    {
        return 0.0D;
    }
}
