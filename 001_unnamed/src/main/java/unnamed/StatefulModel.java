package unnamed;

import javax.swing.event.EventListenerList;

public class StatefulModel extends BaseModel implements CircuitInterface, Reloadable
{
	/**
	 * The listeners attached to this model.
	 */
	private final EventListenerList listeners = new EventListenerList();

	/**
	 * Set when a load completes and cleared when a load fails.
	 */
	private boolean busy = false;
	/**
	 * Is a refresh pending? Raised by {@link #updatePending} and cleared by
	 * {@link #clearPending()}.
	 */
	private boolean pending = false;

	/**
	 * Is this model 'active'? Returned by {@link #isActive()}.
	 */
	public boolean enabled = true;

	/**
	 * The source from which this model requests its configuration.
	 */
	private ConfigSource dataSource = null;

	/**
	 * Has this model finished loading?
	 */
	private boolean started = false;

	/**
	 * Set when a transaction starts while a request is outstanding.
	 */
	private boolean changed;
	private final StateObserver observer = new StateObserver( this );

	/**
	 * The handler for the outstanding configuration request, or null if there
	 * is none.
	 */
	private ResponseCallback responseHandler = null;

	/**
	 * Register the transaction observer of this instance.
	 */
	public StatefulModel( final Context context )
	{
		super( context );
		// The observer hears transaction start, stop and finish, and uses them to restart or drop
		// an outstanding request.
		addTransactionCallback( observer );
	}

	/**
	 * Associate this data model with a status update generator, detaching it
	 * from the previous one.
	 * 
	 * @param dataSource the data source to be associated with this model.
	 */
	public final void setDataSource( final ConfigSource dataSource )
	{
		Preconditions.requireNonNull( dataSource );

		// Detach before attaching. Passing the current source again removes it and then re-adds
		// it.
		if ( this.dataSource != null )
		{
			this.dataSource.removeModel( this );
		}

		this.dataSource = dataSource;
		this.dataSource.addModel( this );
	}

	/**
	 * The source the model is loaded from, such as the task that reads and writes it.
	 */
	public final ConfigSource getDataSource()
	{
		return dataSource;
	}

	/**
	 * Takes the configuration of this model from a codec: each request reads it through the codec
	 * (whose answers reach the model through its setters), and apply writes it.
	 */
	public final void setCodec( final TransactionalTask codec )
	{
		setDataSource( new CodecSource( codec ) );
	}

	public void apply()
	{
		if ( dataSource instanceof CodecSource )
		{
			( ( CodecSource ) dataSource ).codec.commit();
		}
		else if ( dataSource instanceof TransactionalTask )
		{
			( ( TransactionalTask ) dataSource ).commit();
		}
		super.apply();
	}

	public final void handleResult( final ConfigResult result )
	{
		final ResultStatus action = result.status;
		final String[] arguments = result.data;

		// A result arriving with no outstanding request is dropped. Each handler sees at most one
		// result.
		if ( responseHandler != null )
		{
			responseHandler.handle( action, arguments );
			responseHandler = null;
		}
	}

	/**
	 * Add the passed listener to this model.
	 * 
	 * @param l the listener to be registered with this data model.
	 */
	public final void addListener( final ModelListener l )
	{
		listeners.add( ModelListener.class, l );
	}

	/**
	 * Remove the passed status listener from this data model. A listener not
	 * currently attached is silently ignored.
	 * 
	 * @param l the data listener adapter to be removed from this data model.
	 */
	public final void removeListener( final ModelListener l )
	{
		listeners.remove( ModelListener.class, l );
	}

	/**
	 * @return true once a load has completed and until a load fails.
	 */
	public boolean isBusy()
	{
		return this.busy;
	}

	/**
	 * @return true if the model has loaded and has a pending update, otherwise
	 *         false.
	 */
	public boolean isEnabled()
	{
		return started && pending;
	}

	public final void clearPending()
	{
		this.pending = false;
	}

	public final void start()
	{
		// With ready false, this leaves pending as it was.
		updatePending( true, false );

		fireChange( ( String ) null, ( Object ) null );
	}

	public final void stop()
	{
		// Requires a data source to have been set.
		dataSource.cancel();
		responseHandler = null;
	}

	/**
	 * Generate a request for configuration information from the associated data
	 * source in preparation for a reload cycle.
	 */
	private void startRequest()
	{
		// Only one request may be outstanding. This is checked only when assertions are enabled.
		assert ( responseHandler == null ) : "Model = " + modelName;

		responseHandler = new ResponseHandler( this );

		// Request the configuration from source...
		changed = false;
		dataSource.request( 1 );
	}

	public final void refresh()
	{
		assert ( responseHandler == null ) : "Model = " + modelName;

		// Same pattern as startRequest, but with a RefreshResponseHandler and request code 2.
		responseHandler = new RefreshResponseHandler( this );
		dataSource.request( 2 );
	}

	public final boolean isActive()
	{
		return enabled;
	}

	public final void refreshView()
	{
		reloadData( false );
	}

	public final void reloadData( boolean good )
	{
		// good is passed as timelyRefresh, so true raises the pending flag.
		notifyChange( good, null, null );
	}

	/**
	 * Fire a status update from the associated data model. The notification is
	 * ignored while the data source is in state 1.
	 * 
	 * @param report the short report of the status update to be fired.
	 * @param detailed arguments be set.
	 */
	public final void fireChange( final String report, final Object detailed )
	{
		notifyChange( false, report, detailed );
	}

	public final void notifyChange( final boolean timelyRefresh, final String report, final Object detailed )
	{
		// Nothing is fired while the data source is in state 1.
		if ( dataSource != null && dataSource.getState() == 1 )
		{
			return;
		}

		// Pending is raised only by notifications that pass the check above.
		updatePending( true, timelyRefresh );
		super.fireChange( report, detailed );
	}

	/**
	 * A model this one listens to changed: onStateChanged and onModelChanged are one news under two
	 * names (ComboSelector takes the first, EthernetChannelPair, ProfileTableModel and
	 * EthernetPortSettings the second); by default the model's handlers are told.
	 */
	public void refreshFromModel( final ChangeEvent4 event )
	{
		onStateChanged( event );
	}

	public void onStateChanged( final ChangeEvent4 event )
	{
		onModelChanged( event );
	}

	public void onModelChanged( final ChangeEvent4 event )
	{
		super.refreshFromModel( event );
	}

	public void onDataLoaded()
	{
	}

	public void onClose()
	{
	}

	public final void onPrepare()
	{
	}

	public void onInitialise()
	{
	}

	public void onLoadComplete()
	{
	}

	public void onUnload()
	{
	}

	private void finishLoad()
	{
		// Flags are set before firing, so listeners see a started, busy model. Then come
		// loadFinished, validateData and onLoadComplete, in that order.
		busy = true;
		started = true;

		fireChange( ( String ) null, ( Object ) null );
		completeLoad();
	}

	private void completeLoad()
	{
		loadFinished();
		validateData();
		onLoadComplete();
	}

	public final void reload()
	{
		refreshView();
		super.reload();
	}

	public final void initialise()
	{
		super.initialise();
		onInitialise();
	}

	public void load()
	{
		// A request is made only on the first load that canStart allows. An already started model,
		// or one that may not start, finishes at once without a request.
		if ( canStart() && !started )
		{
			startRequest();
		}
		else
		{
			finishLoad();
		}
	}

	/**
	 * Hook for subclasses. The default always allows a request.
	 */
	public boolean canStart()
	{
		return true;
	}

	public final void cancelLoad()
	{
		clearData();
		stopDataSource();
	}

	public final void unload()
	{
		// Clearing started makes the next load request configuration again.
		started = false;
		onUnload();
	}

	private void fireEvent( final ModelEventInfo e )
	{
		// The array holds pairs, the class at even indexes and the listener after it. With two
		// listeners its length is 4, and i visits 2, then 0.
		final Object[] listeners = this.listeners.getListenerList();

		// Process the listeners last to first, notifying those
		// that are interested in this event.
		for ( int i = listeners.length - 2; i >= 0; i -= 2 )
		{
			if ( listeners[ i ] != ModelListener.class )
			{
				continue;
			}

			( ( ModelListener ) listeners[ i + 1 ] ).modelChanged( e );
		}
	}

	/**
	 * Packages the arguments into a <code>ModelEventInfo</code>.
	 * 
	 * @param action The action code of the event to be fired.
	 * @param arguments The arguments of the event to be fired.
	 * @return The new <code>ModelEventInfo</code> instance.
	 */
	private ModelEventInfo createEvent( final int action, final String[] arguments )
	{
		return new ModelEventInfo( this, modelName, action, arguments );
	}

	/**
	 * Cancel the request at the data source and drop its handler.
	 */
	private void stopDataSource()
	{
		dataSource.cancel();
		responseHandler = null;
	}

	private void dispatchEvent( final int code, final String[] argument )
	{
		ModelEventInfo event = null;
		// Generate a structured representation of the event
		if ( ( event = createEvent( code, argument ) ) != null )
		{
			fireEvent( event );
		}
	}

	/**
	 * Update the pending flag. When <code>start</code> is set the flag is
	 * raised if <code>ready</code> is set and otherwise kept; when
	 * <code>start</code> is clear the flag is cleared.
	 */
	private void updatePending( boolean start, boolean ready )
	{
		if ( start )
		{
			pending = pending || ready;
		}
		else
		{
			pending = false;
		}
	}

	/**
	 * These static accessors let StateObserver and ResponseHandler reach private state and steps.
	 */
	public static boolean isChangedOf( final StatefulModel param )
	{
		return param.changed;
	}

	public static boolean setChanged( final StatefulModel param, final boolean flag )
	{
		// Returns the value just assigned.
		return param.changed = flag;
	}

	public static ResponseCallback getResponseHandler( final StatefulModel param )
	{
		return param.responseHandler;
	}

	public static void stopDataSourceOf( final StatefulModel param )
	{
		param.stopDataSource();
	}

	public static void startRequestOf( final StatefulModel param )
	{
		param.startRequest();
	}

	public static void updatePendingOf( final StatefulModel param, final boolean start, final boolean ready )
	{
		param.updatePending( start, ready );
	}

	public static void setBusy( final StatefulModel param, final boolean flag )
	{
		param.busy = flag;
	}

	public static void setStarted( final StatefulModel param, final boolean flag )
	{
		param.started = flag;
	}

	public static void completeLoadOf( final StatefulModel param )
	{
		param.completeLoad();
	}

	public static StateObserver getObserver( final StatefulModel param )
	{
		return param.observer;
	}

	public static void dispatchEventOf( final StatefulModel param, final int action, final String[] arguments )
	{
		param.dispatchEvent( action, arguments );
	}

	/**
	 * A codec as the configuration source of models: a request starts the codec's read, whose
	 * values reach the models as the codec decodes them, and is answered when the read has ended.
	 */
	static final class CodecSource implements ConfigSource
	{
		final TransactionalTask codec;
		private final java.util.List models = new java.util.ArrayList();
		/** True until a read has been answered, and while one is out. */
		private boolean reading = true;

		CodecSource( final TransactionalTask codec )
		{
			Preconditions.requireNonNull( codec );
			this.codec = codec;
			codec.source = this;
		}

		public synchronized void addModel( final StatefulModel model )
		{
			models.add( model );
		}

		public synchronized void removeModel( final StatefulModel model )
		{
			models.remove( model );
		}

		public void request( final int kind )
		{
			reading = true;
			codec.rollback();
		}

		/**
		 * A run of the codec ended: the models get the outcome of the read asked for, with the
		 * changes it logged or its errors.
		 */
		void ended( final boolean succeeded, final String[] messages )
		{
			final Object[] targets;
			synchronized ( this )
			{
				if ( !reading )
				{
					return;
				}
				reading = false;
				targets = models.toArray();
			}
			for ( int i = 0; i < targets.length; i++ )
			{
				( ( StatefulModel ) targets[i] ).handleResult( new ConfigResult( succeeded ? ResultStatus.LOADED : ResultStatus.FAILED, messages ) );
			}
		}

		public void cancel()
		{
			reading = false;
			codec.cancel();
		}

		/**
		 * 1, as a task's state while its request is out, until the read is answered: the models
		 * tell nothing of values that are not all there yet.
		 */
		public synchronized int getState()
		{
			return reading ? 1 : 0;
		}
	}
}
