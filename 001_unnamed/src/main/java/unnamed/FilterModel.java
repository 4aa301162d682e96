package unnamed;

/**
 * A model whose data is changed in transactions with the terminal; when a transaction ends, the
 * model brings its filtered view of the data up to date. ActionHandler reports the end of each
 * transaction through finishTransaction.
 */
public abstract class FilterModel
{
	/**
	 * Runs when a transaction of this model has finished.
	 */
	protected abstract void transactionFinished();

	/**
	 * The model must not be null; this only runs its transactionFinished hook.
	 */
	public static void finishTransaction(FilterModel model)
	{
		model.transactionFinished();
	}
}
