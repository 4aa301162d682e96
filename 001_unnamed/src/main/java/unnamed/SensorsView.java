package unnamed;

/**
 * The environment sensors of the terminal (temperatures, supply voltages and the like), read from
 * the terminal at the poll interval while the view is loaded: for each sensor slot 1 to 8 its name
 * (CapabilityCode.SENSOR_NAME, empty for no sensor), its reading (MONITOR_VALUE) and the number of
 * decimals of the reading (MONITOR_SCALE). The readings are shown as text with the given format.
 */
public final class SensorsView extends BaseModel implements StateListener2
{
	public static final int SLOTS = 8;
	/**
	 * Five seconds between polls.
	 */
	private static final int DEFAULT_INTERVAL = 5000;

	private final ConfigListener environment;
	private final LogicalComponentModel terminal;
	private final ConfigLink link;
	private final TextFormat format;
	private final SessionManager2 session;
	private String[] names = new String[0];
	private double[] values = new double[0];
	private int[] decimals = new int[0];

	public SensorsView(Context context, ConfigListener environment, LogicalComponentModel terminal, Config config,
			TextFormat format)
	{
		super(context);
		Preconditions.requireAll(environment, terminal, config, format);
		this.environment = environment;
		this.terminal = terminal;
		this.link = config;
		this.format = format;
		session = new SessionManager2(this, context, context.getContext(), config);
		addDependency(terminal);
		setPollInterval(DEFAULT_INTERVAL);
	}

	public void refreshAt(int millis)
	{
		// Sets the session's retry delay, not the poll interval.
		session.setRetryDelay(millis);
	}

	public void load()
	{
		// Reading starts only while the environment is available; otherwise load goes on without a
		// request.
		if (environment.getState().available)
		{
			session.begin();
		}
		super.load();
	}

	public void unload()
	{
		// Any outstanding request is cancelled before the view unloads.
		session.cancel();
		super.unload();
	}

	public final void prepare(Transaction transaction)
	{
		// Built from the current session id on every request.
		PortContext target = PortContext.of(link.getSession().getId(), true);
		// Slots run 1 to SLOTS, three entries each in the fixed order name, value, scale that
		// onData relies on.
		for (int i = 1; i <= SLOTS; i++)
		{
			transaction.addEntry(new OctetStringValue(target, CapabilityCode.SENSOR_NAME, i));
			transaction.addEntry(new IntegerDataObject(target, CapabilityCode.MONITOR_VALUE, i));
			transaction.addEntry(new IntegerDataObject(target, CapabilityCode.MONITOR_SCALE, i));
		}
	}

	/**
	 * A pending request changes nothing; the last readings stay shown.
	 */
	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		java.util.List nameList = new java.util.ArrayList();
		java.util.List valueList = new java.util.ArrayList();
		java.util.List decimalList = new java.util.ArrayList();
		// Read three entries at a time; a trailing incomplete group is dropped.
		for (int i = 0; i + 2 < entries.length; i += 3)
		{
			// An empty name means no sensor and the slot is skipped, so sensor indexes count named
			// slots only, not slot numbers.
			String name = new String(((OctetStringValue) entries[i]).data, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
			if (name.length() == 0)
			{
				continue;
			}
			int raw = ((IntegerDataObject) entries[i + 1]).value;
			// A negative scale is read as 0 decimals.
			int scale = Math.max(0, ((IntegerDataObject) entries[i + 2]).value);
			nameList.add(name);
			// Example: raw 1234 with scale 2 gives 12.34.
			valueList.add(new Double(raw / Math.pow(10, scale)));
			decimalList.add(new Integer(scale));
		}
		// The three arrays are replaced together under the lock so getters never see them out of
		// step.
		synchronized (this)
		{
			names = (String[]) nameList.toArray(new String[nameList.size()]);
			values = new double[valueList.size()];
			decimals = new int[decimalList.size()];
			for (int i = 0; i < values.length; i++)
			{
				values[i] = ((Double) valueList.get(i)).doubleValue();
				decimals[i] = ((Integer) decimalList.get(i)).intValue();
			}
		}
		markRefreshed();
		fireChanged();
	}

	public final synchronized int getSensorCount()
	{
		return names.length;
	}

	/**
	 * sensor runs 0 to getSensorCount() - 1; beyond that the array access throws.
	 */
	public final synchronized String getSensorName(int sensor)
	{
		return names[sensor];
	}

	public final synchronized double getValue(int sensor)
	{
		return values[sensor];
	}

	/**
	 * The reading as text; the format's missing text before the first reading.
	 */
	public final String getValueText(int sensor)
	{
		synchronized (this)
		{
			// Before the first answer the arrays are empty, so every index gives the missing text.
			if (sensor >= values.length)
			{
				return format.format(null, 0, "");
			}
			return format.format(new Double(values[sensor]), decimals[sensor], "");
		}
	}

	public final String getTitle()
	{
		return terminal.getDescription() + " sensors";
	}
}
