/*
 * Receives indicator output: active and secondary indicator arrays, a severity channel and a
 * suppression flag.
 */
package unnamed;

public interface IndicatorVisitor extends IndicatorTarget {
    public abstract void setIndicators(NamedIconItem indicators[]);

    public abstract void setChannel(Severity severity);

    public abstract void setSuppressed(boolean suppressed);

    public abstract void setSecondaryIndicators(NamedIconItem indicators[]);
}
