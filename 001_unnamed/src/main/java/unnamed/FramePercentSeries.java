/*
 * Supplies a chart series of a frame statistic, expressed as a percentage of the matching total
 * bucket. getPercentages reads both value lists from the owner's bucket set while holding that
 * set's monitor, then pairs them element by element. The colour comes from the statistic's scope
 * label, and the maximum is fixed at 100.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gives each value of a statistic as a percentage of the matching value
 * of the total bucket; a total of zero gives zero.
 */
public final class FramePercentSeries implements StatSeries {
	private FrameStatistic stats;
	private PortChannel scope;
	private int index;
    
    
    public FramePercentSeries(FrameStatistics owner, FrameStatistic stats, PortChannel scope, int index) {
        this.owner = owner;
        this.stats = stats;
        this.scope = scope;
        this.index = index;
    }

    public final String getLabel() {
        return "% Frames";
    }

    public final double getMaximum() {
        return 100D;
    }

    public final int getIndex() {
        return index;
    }

    public final List getPercentages() {
        ArrayList percentages = new ArrayList();
        // Inverted statistics are divided by the inverted total instead of the plain total.
        BucketKind accuracy =stats.inverted ? BucketKind.INVERTED_TOTAL: BucketKind.TOTAL;
        // Holding the bucket set's monitor for the whole walk keeps both iterators over the same
        // state for code that locks the same object.
        synchronized(FrameStatistics.getBucketSet(owner)) {
            Iterator data = FrameStatistics.getBucketSet(owner).getValues(stats.bucketKey, scope).iterator();
            Iterator accuracies = FrameStatistics.getBucketSet(owner).getValues(accuracy, scope).iterator();
            // Pairing stops when either list runs out; the assertion after the loop checks that
            // both lists had the same length.
            for(; data.hasNext() && accuracies.hasNext();) {
                double d = ((Double)data.next()).doubleValue();
                double a;
                // For example, d = 25 and a = 200 give 12.5; a total of 0 gives 0 instead of a
                // division by zero.
                if((a = ((Double)accuracies.next()).doubleValue()) == 0.0D)
                    percentages.add(new Double(0.0));
                else
                    percentages.add(new Double(d / a * 100D));
            }

            assert (!data.hasNext() && !accuracies.hasNext());
            return percentages;
        }
    }

    public final boolean isActive() {
        return stats.isActive();
    }
    
    public final Color getColor() {
        return stats.scope.label;
    }
    
    private final FrameStatistics owner;

}
