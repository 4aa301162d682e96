package unnamed;

/**
 * One row of a history view or report: a performance metric on one path. Its key finds the row's
 * data in a Port, under the metric's category and the path. Rows with the same metric and path are
 * equal.
 */
public final class Row
{
	public final PerformanceMetric metric;
	public final PathKind path;

	public Row(PerformanceMetric metric, PathKind path)
	{
		Preconditions.checkNotNull(metric, path);
		this.metric = metric;
		this.path = path;
	}

	public final PeriodDataKey getKey()
	{
		// Keyed by the metric's group, so metrics that share a group read the same data for a
		// path.
		return new PeriodDataKey(metric.group, path);
	}

	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof Row))
			return false;
		Row other = (Row) o;
		// Compared by identity, so each metric and path must be a single shared instance.
		return metric == other.metric && path == other.path;
	}

	public final int hashCode()
	{
		return metric.hashCode() * 31 + path.hashCode();
	}

	public final String toString()
	{
		return metric.label + " (" + path + ")";
	}
}
