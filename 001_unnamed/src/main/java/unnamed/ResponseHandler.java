package unnamed;

/**
 * A helper class associated with StatefulModel that processes the response to
 * its configuration request.
 */
public final class ResponseHandler implements ResponseCallback
{
	/**
	 * The model associated with this handler.
	 */
	private final StatefulModel model;

	/**
	 * New up a response handler wrapping a StatefulModel.
	 * 
	 * @param model the StatefulModel to be wrapped.
	 */
	public ResponseHandler( StatefulModel model )
	{
		this.model = model;
	}

	/**
	 * Process the result of the configuration request.
	 * 
	 * @param status the status of the result.
	 * @param data the packaged payload.
	 */
	public final void handle( final ResultStatus status, final String[] data )
	{
		// EMPTY counts as a load with no data: it clears pending instead of raising it.
		if ( status == ResultStatus.EMPTY )
		{
			handleStart( null );
		}
		else if ( status == ResultStatus.LOADED )
		{
			handleStart( data );
		}
		else if ( status == ResultStatus.FAILED )
		{
			// started is cleared first, so the next load requests again. busy is cleared only
			// after the failure is applied.
			handleStop( data );
		}
		else if ( status == ResultStatus.UPDATED )
		{
			handleFinish( data );
		}
		else
		{
			// Unknown statuses are ignored unless assertions are enabled.
			assert ( false );
		}
	}

	private void handleStart( final String[] data )
	{
		if ( data != null )
		{
			StatefulModel.updatePendingOf( model, true, true );

			model.applyData( data );
		}
		else
		{
			StatefulModel.updatePendingOf( model, false, false );
		}

		// Flags are set before firing, so listeners see a loaded model.
		StatefulModel.setBusy( model, true );
		StatefulModel.setStarted( model, true );

		model.fireChange( ( String ) null, ( Object ) null );
		model.onDataLoaded();
		StatefulModel.completeLoadOf( model );
	}

	private void handleStop( final String[] data )
	{
		StatefulModel.setStarted( model, false );

		model.applyFailure( data );
		StatefulModel.setBusy( model, false );
	}

	private void handleFinish( final String[] data )
	{
		model.applyData( data );
		// handleResult clears the handler only after this returns, so onStart still sees it
		// outstanding. Unless a restart is already recorded, it records one and cancels the
		// request.
		StatefulModel.getObserver( model ).onStart();

		model.dataUpdated();
	}
}
