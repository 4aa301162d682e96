package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A model built over other models: it needs each model added to it, listens to the event sources
 * added to it, and relays their change events to its own handlers.
 */
public abstract class CompositeModel extends BasePanel2 implements EventSource
{
	/**
	 * Holds only the models added by addModel; start and stop walk them in the order they were
	 * added.
	 */
	private final List models = new ArrayList();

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
		models.add(model);
	}

	/**
	 * The timelines among the models are filled from their sources' buckets and follow them while
	 * this model is in use.
	 */
	public void start()
	{
		// Only the BucketedDataModel children are refreshed; the other models need no start.
		for (int i = 0; i < models.size(); i++)
			if (models.get(i) instanceof BucketedDataModel)
				((BucketedDataModel) models.get(i)).refresh();
	}

	public void stop()
	{
		for (int i = 0; i < models.size(); i++)
			if (models.get(i) instanceof BucketedDataModel)
				((BucketedDataModel) models.get(i)).detach();
	}

	/**
	 * The source's events reach onEvent.
	 */
	protected final void addEventSource(EventSource source)
	{
		listenTo(source);
	}

	/**
	 * Passes an event of one of the sources that carries its data ("periodDataType" and the like)
	 * on to this model's handlers; a source's plain news (its availability) is this model's own,
	 * the sources being required children.
	 */
	protected final void relayEvent(ChangeEvent4 event)
	{
		// Events without properties are dropped. They carry only a source's availability, which
		// this model already follows as parent of its required children.
		if (event.getPropertyCount() > 0)
		{
			fireEvent(event);
		}
	}

	/**
	 * A plain change of this model (its availability) names no period data type of its sources.
	 */
	public void fireChange(String name, Object value)
	{
		// A null name becomes "periodDataType" with an empty set, so listeners always get a named
		// change; a given name passes its value through.
		super.fireChange(name == null ? "periodDataType" : name, name == null ? java.util.Collections.EMPTY_SET : value);
	}
}
