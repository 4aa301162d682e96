package unnamed;

/**
 * The model a RadioSession polls for: it adds the entries it wants read to each request, and is
 * handed the entries of each answer in the same order.
 */
public interface RowDataSource
{
	void addRequest(Transaction request);

	/**
	 * entries[i] answers the i-th entry added in addRequest.
	 */
	void load(Object[] entries);
}
