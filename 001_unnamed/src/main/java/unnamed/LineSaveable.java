package unnamed;

/**
 * Lines of which some have changed, each saved on its own into a transaction.
 */
public interface LineSaveable
{
	/**
	 * The indexes of the changed lines, ascending.
	 */
	Integer[] getChangedIndexes();

	void saveLine(Transaction transaction, int index, PortContext port);
}
