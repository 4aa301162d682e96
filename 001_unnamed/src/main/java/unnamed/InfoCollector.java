package unnamed;

/**
 * The sensors model of the terminal: while in use, polls the terminal's monitor table through the
 * terminal environment, which answers one row per sensor with a raw value and the scale that
 * divides it; a row with scale 0 has no sensor, and rows past MAX_SENSORS are not kept. The sensors are labelled through the string source. Without an
 * environment of its own (the terminal's factory gives none) it polls through its owner's terminal context.
 * As the NCC's monitor set it gives one monitor per sensor row, started and stopped with the polling.
 */
public class InfoCollector extends BaseModel implements StateListener2, MonitorSet
{
	public static final int MAX_SENSORS = 8;

	private final StringSource labels;
	private final SessionManager2 session;
	/**
	 * These arrays are indexed by sensor row, 1 to MAX_SENSORS; slot 0 is never used.
	 */
	private final double[] values = new double[MAX_SENSORS + 1];
	private final boolean[] present = new boolean[MAX_SENSORS + 1];
	private final Sensor[] monitors = new Sensor[MAX_SENSORS + 1];
	private boolean running;

	public InfoCollector(Context context, Context3 environment, LogicalComponentModel terminal, ConfigLink link, StringSource labels)
	{
		super(context);
		Preconditions.checkNotNull(terminal, link, labels);
		this.labels = labels;
		this.session = new SessionManager2(this, context, environment == null ? context.getContext() : environment, link);
		session.alternate = true;
		listenTo(terminal);
	}

	public void onSelect(int millis)
	{
		if (session != null && millis > 0)
			session.setRetryDelay(millis);
	}

	public void load()
	{
		if (session == null)
		{
			super.load();
			return;
		}
		// The default interval applies only when no refresh interval is set; onSelect can later
		// replace it with any positive delay.
		if (refreshInterval <= 0)
			session.setRetryDelay(ModuleSensor.DEFAULT_INTERVAL);
		running = true;
		session.begin();
	}

	public void deactivate()
	{
		if (session != null)
			session.cancel();
		super.deactivate();
	}

	public final void prepare(Transaction transaction)
	{
		// Both entries use the session's current key, so onData finds the value at index 0 and the
		// scale at index 1.
		PortContext key = session.getStatus();
		transaction.addEntry(new IntegerDataObject(key, CapabilityCode.MONITOR_VALUE, 0));
		transaction.addEntry(new IntegerDataObject(key, CapabilityCode.MONITOR_SCALE, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		IntegerDataObject value = (IntegerDataObject)entries[0];
		int scale = ((IntegerDataObject)entries[1]).value;
		int row = value.instanceId.getIndex();
		// Rows outside 1..MAX_SENSORS are dropped before any array is touched.
		if (row < 1 || row > MAX_SENSORS)
			return;
		synchronized (this)
		{
			present[row] = scale != 0;
			// For example, raw 235 with scale 10 gives 23.5. Scale 0 marks the row absent and
			// stores 0 rather than dividing by zero.
			values[row] = scale == 0 ? 0 : (double)value.value / scale;
		}
		// The listeners are notified outside the lock; monitorForKey creates the row's Sensor on
		// first use.
		loadFinished();
		fireUpdated();
		((Sensor) monitorForKey("Sensor " + row)).listeners.fire();
	}

	/**
	 * The rows that have a sensor, in order.
	 */
	public final synchronized int[] getSensors()
	{
		// The first pass counts present rows so the result array has exactly that size.
		int count = 0;
		for (int row = 1; row <= MAX_SENSORS; row++)
			if (present[row])
				count++;
		int[] rows = new int[count];
		for (int row = 1, i = 0; row <= MAX_SENSORS; row++)
			if (present[row])
				rows[i++] = row;
		return rows;
	}

	public final synchronized double getValue(int row)
	{
		return values[row];
	}

	public final String getLabel(int row)
	{
		return labels.label("Sensor " + row);
	}

	public final MonitorCatalog[] getCatalogs()
	{
		// Every row gets a descriptor, present or not; descriptor index is row - 1.
		MonitorDescriptor[] descriptors = new MonitorDescriptor[MAX_SENSORS];
		for (int row = 1; row <= MAX_SENSORS; row++)
			descriptors[row - 1] = new MonitorDescriptor("Sensor " + row, getLabel(row), DoubleValueSensor.class);
		return new MonitorCatalog[] {new MonitorCatalog(descriptors)};
	}

	public final synchronized MonitorPanel.Monitor monitorForKey(String key)
	{
		// The row is the number after the last space, as in "Sensor 3". A key without a number
		// there throws NumberFormatException, and a row above MAX_SENSORS fails on the array.
		int row = Integer.parseInt(key.substring(key.lastIndexOf(' ') + 1));
		if (monitors[row] == null)
			monitors[row] = new Sensor(row);
		return monitors[row];
	}

	public final MonitorDescriptor findMonitor(String name)
	{
		return getCatalogs()[0].findByName(name);
	}

	public final boolean isAllOk()
	{
		return true;
	}

	public final boolean isSupported()
	{
		return true;
	}

	public final boolean isRunning()
	{
		return running;
	}

	public final void startMonitors()
	{
		load();
	}

	public final void stopMonitors()
	{
		// running is cleared here and set again only by load.
		running = false;
		session.cancel();
	}

	public final void clearValues()
	{
		// Only the presence flags are cleared; stored values stay. The lock is taken per row so
		// listeners fire outside it.
		for (int row = 1; row <= MAX_SENSORS; row++)
		{
			synchronized (this)
			{
				present[row] = false;
			}
			((Sensor) monitorForKey("Sensor " + row)).listeners.fire();
		}
	}

	/**
	 * The monitor of one sensor row.
	 */
	private final class Sensor implements MonitorPanel.Monitor, DoubleValueSensor
	{
		private final int row;
		final ListenerList listeners;

		Sensor(int row)
		{
			this.row = row;
			this.listeners = new ListenerList(this, getName());
		}

		public String getName()
		{
			return "Sensor " + row;
		}

		public boolean isAvailable()
		{
			synchronized (InfoCollector.this)
			{
				return present[row];
			}
		}

		public double getDoubleValue()
		{
			return getValue(row);
		}

		public java.text.DecimalFormat getDoubleFormat()
		{
			return new java.text.DecimalFormat("0.0");
		}

		public void addListener(EventHandler listener)
		{
			listeners.add(listener);
		}

		public void removeListener(EventHandler listener)
		{
			listeners.remove(listener);
		}
	}
}
