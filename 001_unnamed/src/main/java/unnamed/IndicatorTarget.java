package unnamed;

/**
 * Something an alarm indicator can push its state to; see IndicatorVisitor.
 */
public interface IndicatorTarget
{
}
