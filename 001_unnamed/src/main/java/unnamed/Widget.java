package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the models that poll the terminal through a session: sensors, event and history tables
 * and slot states. It names the fields it reads (the first one is its sensor name), keeps its
 * poll interval, counts as refreshed once data has arrived, and tells its handlers of new values
 * while it is listening.
 */
public abstract class Widget extends BaseModel
{
	/** The context its sessions run in. */
	public final Context appContext;

	/** The type of its change events. */
	public final Object eventType;

	public String sensorName;

	public final List fieldNames = new ArrayList();

	/** Poll interval in milliseconds. */
	public int interval;

	/** Delay in milliseconds before a session request is sent again. */
	public int retryDelay = 1000;

	private boolean listening = true;

	/**
	 * The owner must be the context the model runs in.
	 */
	public Widget(Owner owner)
	{
		// An owner that is not a Context fails here with a ClassCastException.
		super((Context) owner);
		this.appContext = context;
		// Change events are typed by the model's name.
		this.eventType = modelName;
	}

	public final void setName(String name)
	{
		sensorName = name;
	}

	public final void addField(String name)
	{
		fieldNames.add(name);
		if (sensorName == null)
		{
			sensorName = name;
		}
	}

	/**
	 * Sets both this interval and the base model's refresh interval.
	 */
	public final void setTimeout(int millis)
	{
		interval = millis;
		setRefreshInterval(millis);
	}

	/**
	 * The poll interval is the delay before the session request is sent again.
	 */
	public void refreshAt(int millis)
	{
		retryDelay = millis;
		setRetryDelay(millis);
	}

	/**
	 * Takes the delay before the session request is sent again; a model that polls hands it to
	 * its session.
	 */
	public void setRetryDelay(int delay)
	{
	}

	/**
	 * In use: a model that polls the terminal opens its session (update) and starts (start).
	 */
	public void activate()
	{
		super.activate();
		update();
		start();
	}

	/**
	 * Out of use: a model that polls the terminal stops (stop) and closes its session (clearAll).
	 */
	public void deactivate()
	{
		stop();
		clearAll();
		super.deactivate();
	}

	/**
	 * Starts the model's own polling (a sensor's subscription, a history table's poller); a model
	 * that polls so overrides it.
	 */
	public void start()
	{
	}

	/**
	 * Stops the polling that start began.
	 */
	public void stop()
	{
	}

	/**
	 * Opens the model's session to the terminal; a model that polls overrides it.
	 */
	public void update()
	{
	}

	/**
	 * Closes the model's session to the terminal; a model that polls overrides it.
	 */
	public void clearAll()
	{
	}

	/**
	 * Data arrived: the model counts as refreshed.
	 */
	public final void defineEvents()
	{
		markRefreshed();
	}

	public final void resetStatus()
	{
		markRefreshed();
	}

	public final void notifyValueChanged()
	{
		if (listening)
		{
			fireChanged();
		}
	}

	/**
	 * The terminal has answered all it has for now: a model told of slots publishes what it was
	 * told (SlotListener.synchronize); any other tells its handlers.
	 */
	public void refreshView()
	{
		if (this instanceof SlotListener)
			((SlotListener) this).synchronize();
		else
			fireChanged();
	}

	public final void setListening(boolean listening)
	{
		this.listening = listening;
	}

	/**
	 * Forgets the data received; the model is not refreshed until the next data.
	 */
	public final void clear()
	{
		clearState();
	}

	/**
	 * Stops listening to its sources, so a subclass may release through dispose.
	 */
	public void dispose()
	{
		super.release();
	}
}
