package unnamed;

/**
 * Owner of a RadioPoller: fills the request the poller sends and takes its outcome.
 */
public interface Controller3
{
	/**
	 * Adds the objects to read to the request.
	 */
	void fillRequest(Transaction request);

	/**
	 * The terminal answered with a non-zero status.
	 */
	void onResponse(Transaction response);

	/**
	 * The terminal answered; the request's objects hold the values read.
	 */
	void onNoData();
}
