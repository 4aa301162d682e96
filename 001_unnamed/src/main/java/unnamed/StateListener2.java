package unnamed;

/**
 * The client of a session manager: it fills each request, is told when the terminal answers
 * that the request is pending, and receives the entries of each answer.
 */
public interface StateListener2 {

	/**
	 * Adds the request's entries to the transaction before it is sent.
	 */
	void prepare(Transaction transaction);

	void onPending();

	void onData(Object[] entries);
}
