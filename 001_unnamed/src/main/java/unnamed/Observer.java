package unnamed;

/**
 * The target of a poller: it adds its request entries to each poll and receives the entries of
 * each answer.
 */
public interface Observer
{
	/**
	 * Called for each poll, to add this target's entries to the request.
	 */
	void addParams(Transaction request);

	void onData(Object[] values);
}
