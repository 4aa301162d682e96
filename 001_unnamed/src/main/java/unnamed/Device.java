package unnamed;

/**
 * The table a TablePoller walks: it adds the requests for one row or for the table status to a
 * transaction, takes each row that comes back (handleTrap), works out the next row key from the
 * status reply, and is asked to update once the poller has caught up.
 */
public interface Device extends TrapHandler {

	/**
	 * The row for this key comes back through handleTrap.
	 */
	void addEntryRequest(Transaction transaction, Address key);

	/**
	 * The reply goes to applyStatus to pick the next key.
	 */
	void addStatusRequest(Transaction transaction);

	/**
	 * @return the row key to continue from, given the current key and the status reply
	 */
	Address applyStatus(Address current, Object[] values);

	void requestUpdate();
}
