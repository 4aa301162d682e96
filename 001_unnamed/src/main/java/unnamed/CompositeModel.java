package unnamed;

/**
 * A model built over other models: it needs each model added to it, listens to the event sources
 * added to it, and relays their change events to its own handlers.
 */
public abstract class CompositeModel extends BasePanel2 implements EventSource
{
	public CompositeModel(Context context)
	{
		super(context);
	}

	/**
	 * The model becomes a required child: this model is available only while it is.
	 */
	protected final void addModel(ChildNode model)
	{
		addChild(model);
	}

	/**
	 * The source's events reach onEvent.
	 */
	protected final void addEventSource(EventSource source)
	{
		listenTo(source);
	}

	/**
	 * Passes an event of one of the sources on to this model's handlers.
	 */
	protected final void relayEvent(ChangeEvent4 event)
	{
		fireEvent(event);
	}
}
