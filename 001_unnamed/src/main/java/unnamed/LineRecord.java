package unnamed;

/**
 * Writes the integer settings of one tributary line (the line's port number is the instance) into
 * a transaction.
 */
public final class LineRecord
{
	private final Transaction transaction;

	private final PortContext port;

	private final int instance;

	private LineRecord(Transaction transaction, PortContext port, int instance)
	{
		this.transaction = transaction;
		this.port = port;
		this.instance = instance;
	}

	public static LineRecord create(Transaction transaction, PortContext port, int instance)
	{
		// Only the transaction and the port are checked, and any instance is accepted.
		Preconditions.checkNotNull(transaction, port);
		return new LineRecord(transaction, port, instance);
	}

	/**
	 * Adds the two settings in the order given.
	 */
	public final void write(IdentifiedRecord first, int firstValue, IdentifiedRecord second, int secondValue)
	{
		record(transaction, port, first, instance, firstValue);
		// The second setting is added after the first, so the transaction holds them in argument
		// order.
		record(transaction, port, second, instance, secondValue);
	}

	/**
	 * This is static so that a single setting can be written without a LineRecord.
	 */
	public static void record(Transaction transaction, PortContext port, IdentifiedRecord record, int instance, int value)
	{
		transaction.addEntry(RadioRecordTask.intValue(port, record, instance, value));
	}
}
