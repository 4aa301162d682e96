package unnamed;

/**
 * The alarm severity of a protected pair: the severity sensors of its first and second unit
 * joined into one. It follows both, and its severity is the greater of the two; a side that is
 * not available counts as Severity.none.
 */
public class Pair extends AbstractModel implements Line
{
	private final Line first;
	private final Line second;

	public Pair(Context context, Line first, Line second)
	{
		super(context);
		// Both sides are required; the pair follows the changes of each.
		Preconditions.checkNotNull(first, second);
		this.first = first;
		this.second = second;
		register(first);
		register(second);
	}

	public final Severity getSeverity()
	{
		Severity a = severityOf(first);
		Severity b = severityOf(second);
		// On equal severities the first side's value is returned.
		return (a.compareTo(b) >= 0) ? a : b;
	}

	private static Severity severityOf(Line line)
	{
		// A side that is not available is never asked for its severity; it counts as
		// Severity.none.
		return line.isAvailable() ? line.getSeverity() : Severity.none;
	}
}
