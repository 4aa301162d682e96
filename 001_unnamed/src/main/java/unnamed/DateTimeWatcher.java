package unnamed;

/**
 * The date and time model of the terminal: the terminal's clock as the date and time sensor
 * polls it, and the date and time the user sets, which the handler writes to the terminal when
 * the model is applied.
 */
public class DateTimeWatcher extends HandledModel implements PageSource
{
	private final DateTimeSensor sensor;
	private ZonedDate edited;

	public DateTimeWatcher(DateTimeSensor sensor, Context context)
	{
		super(context);
		Preconditions.checkNotNull(sensor);
		this.sensor = sensor;
		register(sensor);
	}

	/**
	 * The date and time set and not yet applied, or else the terminal's current time.
	 */
	public final ZonedDate getContent()
	{
		synchronized (this)
		{
			if (edited != null)
				return edited;
		}
		// The sensor is asked outside this model's lock, so the two locks are never held together
		// here.
		return sensor.getCurrentTime();
	}

	public final void setContent(ZonedDate value)
	{
		synchronized (this)
		{
			edited = value;
		}
		reloadData(value != null);
	}

	/**
	 * The date and time to write, or null when none was set.
	 */
	public final synchronized ZonedDate getEdited()
	{
		return edited;
	}

	public void apply()
	{
		// Cleared only once super.apply() has returned, so getEdited still gives the set value
		// while it runs.
		super.apply();
		synchronized (this)
		{
			edited = null;
		}
	}

	public void revert()
	{
		// Cleared before super.revert() runs, so during it getContent already gives the terminal's
		// time.
		synchronized (this)
		{
			edited = null;
		}
		super.revert();
	}
}
