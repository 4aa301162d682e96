package unnamed;

/**
 * A measured quantity of a history bucket that can be merged with the quantities of the same kind
 * from other buckets, for example when several buckets share one column of a chart.
 */
public interface Quantity
{
	/**
	 * Combines the given quantities, all of this kind, into one; a single one may come back as is.
	 */
	Quantity merge(Quantity[] parts);
}
