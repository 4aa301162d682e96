package unnamed;

/**
 * Base of the models that feed views and panels: a BaseModel that fires its change events
 * (eventId, also changeEventType, is their type) to its handlers, depends on and listens to other
 * models, and is started while it is in use: activate runs start and onOpen, deactivate runs
 * onHide and stop. Subclasses that redraw first and then let the base tell the handlers call the
 * base update, onUpdate, refreshPanel, resetView, updateView or refreshView.
 */
public abstract class BasePanel2 extends BaseModel
{
	/** The type of the change events of this model. */
	protected final Object eventId;

	/** The same as eventId. */
	protected final Object changeEventType;

	/**
	 * fireEvent sends only to this list, so each handler is kept both here and in the base.
	 */
	private final ListenerList eventHandlers = new ListenerList();

	private boolean listenToDependencies;

	/**
	 * The owner must be the context the model runs in.
	 */
	public BasePanel2(Owner owner)
	{
		// An owner that is not a Context makes this cast throw ClassCastException.
		super((Context) owner);
		// Both take the base's modelName, so the two are always equal.
		this.eventId = modelName;
		this.changeEventType = modelName;
	}

	public void addListener(EventHandler handler)
	{
		super.addListener(handler);
		eventHandlers.add(handler);
	}

	public void removeListener(EventHandler handler)
	{
		super.removeListener(handler);
		eventHandlers.remove(handler);
	}

	/**
	 * Sends the given event to this model's handlers.
	 */
	public final void fireEvent(ChangeEvent4 event)
	{
		eventHandlers.fire(event);
	}

	public final void notifyListeners(ChangeEvent4 event)
	{
		fireEvent(event);
	}

	public final void notifyListeners()
	{
		fireChanged();
	}

	public final void fireChange()
	{
		fireChanged();
	}

	public void notifyChanged()
	{
		fireChanged();
	}

	public void refreshView()
	{
		fireChanged();
	}

	public void update()
	{
		fireChanged();
	}

	public void onUpdate()
	{
		fireChanged();
	}

	public void refreshPanel()
	{
		fireChanged();
	}

	public void resetView()
	{
		fireChanged();
	}

	public void updateView()
	{
		fireChanged();
	}

	/**
	 * Tells the handlers to redraw while the model has no data to show.
	 */
	public final void showNoData()
	{
		fireChanged();
	}

	/**
	 * While paused, change events are held back; resuming fires one if any were held.
	 */
	public final void setChangesPaused(boolean paused)
	{
		setAdjusting(paused);
	}

	public final boolean isKnown()
	{
		return isAvailable();
	}

	public final void addDependency(Object dependency, boolean optional)
	{
		track(dependency, optional);
		// A dependency added before setUp is tracked but never listened to, since setUp only sets
		// the flag.
		if (listenToDependencies)
		{
			listenTo(dependency);
		}
	}

	/**
	 * From now on the models this one depends on are also listened to: their changes reach
	 * onEvent.
	 */
	public final void setUp()
	{
		listenToDependencies = true;
	}

	/**
	 * Listens to the model whose changes drive this one.
	 */
	public final void setPrimaryModel(Object model)
	{
		listenTo(model);
	}

	public final void addSource(Object dependency)
	{
		addDependency(dependency);
	}

	public final void addComponent(Object dependency)
	{
		addDependency(dependency);
	}

	public final void listen(Object source)
	{
		listenTo(source);
	}

	public final void registerListener(Object dependency)
	{
		register(dependency);
	}

	public final void showMessages(String[] messages)
	{
		reportErrors(messages);
	}

	/**
	 * The items derived from the models listened to are read when the model loads and whenever
	 * one of those models changes; a model with such items overrides refreshItems. A model listened
	 * to that holds data already is told to this one's onEvent, as though it had just changed, so
	 * what this model derives from it is read even when the data came before this model listened.
	 */
	public void load()
	{
		// Items are read before the sources are replayed, and the base load runs last.
		refreshItems();
		Object[] loaded = getAvailableSources();
		for (int i = 0; i < loaded.length; i++)
		{
			// The event carries a ChildNode's service name, otherwise this model's own name. Every
			// available source must be a ModelListener2, or the cast throws.
			onEvent(new ChangeEvent4(loaded[i], ((ModelListener2) loaded[i]) instanceof ChildNode ? ((ChildNode) loaded[i]).getServiceName() : modelName));
		}
		super.load();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		// Items are read again before the base handles the event.
		refreshItems();
		super.refreshFromModel(event);
	}

	/**
	 * A model listened to changed: onStateChanged hears of it first (HelpdeskSaveTask follows its
	 * writer and module model so), a circuit table page's controller next (its onSourceChanged),
	 * then it is handled as any model's.
	 */
	public void handleEvent(ChangeEvent4 event)
	{
		onStateChanged(event);
		if (this instanceof CircuitTableListener)
			((CircuitTableListener) this).onSourceChanged(event);
		super.handleEvent(event);
	}

	public void onStateChanged(ChangeEvent4 event)
	{
	}

	public void refreshItems()
	{
	}

	public void activate()
	{
		// start and onOpen run after the base activation; deactivate runs the same steps in
		// reverse order.
		super.activate();
		start();
		onOpen();
	}

	public void deactivate()
	{
		onHide();
		stop();
		super.deactivate();
	}

	/**
	 * Runs when the model comes into use, after its children are tracked.
	 */
	public void start()
	{
	}

	/**
	 * Runs when the model goes out of use, before its data is dropped.
	 */
	public void stop()
	{
	}

	/**
	 * Runs when a view of the model is opened, after start.
	 */
	public void onOpen()
	{
	}

	/**
	 * Runs when the view of the model is hidden, before stop.
	 */
	public void onHide()
	{
	}
}
