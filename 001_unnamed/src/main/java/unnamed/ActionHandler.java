package unnamed;

/**
 * Helper class for FilterModel that handles the end of its transactions.
 */
public final class ActionHandler implements TransactionCallback
{

	/**
	 * Only the finish of a transaction has an effect. Start and stop do nothing.
	 */
	private final FilterModel target;

	/**
	 * New up an ActionHandler wrapping a FilterModel.
	 * 
	 * @param filterModel the FilterModel to be wrapped.
	 */
	public ActionHandler( FilterModel filterModel )
	{
		this.target = filterModel;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.TransactionCallback#onStart()
	 */
	public void onStart()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.TransactionCallback#onStop()
	 */
	public void onStop()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.TransactionCallback#onFinish()
	 */
	public void onFinish()
	{
		// Forwards to FilterModel's static finisher for the wrapped model.
		FilterModel.finishTransaction( target );
	}
}
