package unnamed;

/**
 * A helper class associated with StatefulModel to react to events delimiting
 * a configuration read transaction and take action to either start the
 * transaction anew or complete it.
 */
public final class StateObserver implements TransactionCallback
{
	/**
	 * The model associated with this observer.
	 */
	private final StatefulModel model;

	/**
	 * New up a state observer wrapping a StatefulModel.
	 * 
	 * @param model the StatefulModel to be wrapped.
	 */
	public StateObserver( StatefulModel model )
	{
		this.model = model;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.TransactionCallback#onStart()
	 */
	public final void onStart()
	{
		// Once a restart is recorded, further starts in the same cycle change nothing.
		if ( StatefulModel.isChangedOf( model ) )
		{
			return;
		}

		// Drop the outstanding request and remember to repeat it.
		if ( StatefulModel.getResponseHandler( model ) != null )
		{
			// Set before stopping, so that onStop and onFinish know the request must be repeated.
			StatefulModel.setChanged( model, true );
			StatefulModel.stopDataSourceOf( model );
		}
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.TransactionCallback#onStop()
	 */
	public final void onStop()
	{
		if ( StatefulModel.isChangedOf( model ) )
		{
			// stopDataSource in onStart cleared the handler, which meets startRequest's
			// precondition. startRequest also clears changed.
			StatefulModel.startRequestOf( model );
		}
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.TransactionCallback#onFinish()
	 */
	public final void onFinish()
	{
		if ( StatefulModel.isChangedOf( model ) )
		{
			// Drops any request started in onStop, then runs a full reload.
			StatefulModel.stopDataSourceOf( model );
			model.reload();
		}
	}
}
