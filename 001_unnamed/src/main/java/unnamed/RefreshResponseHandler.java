package unnamed;

/**
 * A helper class associated with StatefulModel that processes the response to its refresh
 * request: the model is already loaded, so the answer only replaces its data or reports a failure.
 */
public final class RefreshResponseHandler implements ResponseCallback
{
	private final StatefulModel model;

	public RefreshResponseHandler( StatefulModel model )
	{
		this.model = model;
	}

	public final void handle( final ResultStatus status, final String[] data )
	{
		if ( status == ResultStatus.LOADED || status == ResultStatus.UPDATED )
		{
			// Data is applied before listeners hear, so they see the new values; dataUpdated comes
			// last.
			model.applyData( data );
			StatefulModel.updatePendingOf( model, true, true );
			model.fireChange( ( String ) null, ( Object ) null );
			model.dataUpdated();
		}
		else if ( status == ResultStatus.EMPTY )
		{
			// No data: the model keeps what it holds and only tells its listeners.
			StatefulModel.updatePendingOf( model, false, false );
			model.fireChange( ( String ) null, ( Object ) null );
		}
		else if ( status == ResultStatus.FAILED )
		{
			model.applyFailure( data );
			// On failure only the busy state is cleared; no change is fired.
			StatefulModel.setBusy( model, false );
		}
		else
		{
			// An unknown status stops only with assertions enabled; otherwise it is ignored.
			assert ( false );
		}
	}
}
