package unnamed;

/**
 * Base of the sensors that the module factories build: it keeps one poll request open on the
 * terminal through a SessionManager2 while it is in use, resending it every poll interval. The
 * subclass fills each request and takes each answer (a table answers one row at a time); the
 * first answer makes the sensor available and every answer tells its listeners. A sensor given no
 * poll interval polls every DEFAULT_INTERVAL.
 */
public abstract class ModuleSensor extends BaseModel implements StateListener2, Pausable
{
	public static final int DEFAULT_INTERVAL = 5000;

	public final ConfigNode node;
	public final ConfigLink link;
	private final SessionManager2 session;
	private String name;
	private boolean polling;

	public ModuleSensor(Context context, ConfigNode node, ConfigLink link)
	{
		super(context);
		this.node = node;
		this.link = link;
		this.name = context.getName();
		session = new SessionManager2(this, context, node, link);
	}

	public final synchronized void setName(String name)
	{
		this.name = name;
	}

	public final synchronized String getName()
	{
		return name;
	}

	/**
	 * The key under which the sensor's requests address the terminal.
	 */
	public final PortContext getKey()
	{
		return session.getStatus();
	}

	public void onSelect(int millis)
	{
		// Zero or a negative value leaves the poll interval unchanged.
		if (millis > 0)
			session.setRetryDelay(millis);
	}

	public final void setPaused(boolean paused)
	{
		// While paused, answers are dropped in onData; the poll request stays open.
		session.stopping = paused;
	}

	public final void onResume()
	{
		boolean unset;
		synchronized (this)
		{
			// The flag is checked and set under the lock so that begin runs once per resume. The
			// session is called outside the lock.
			if (polling)
				return;
			polling = true;
			// A sensor with no refresh interval of its own polls every DEFAULT_INTERVAL, 5000 ms.
			unset = refreshInterval <= 0;
		}
		if (unset)
			session.setRetryDelay(DEFAULT_INTERVAL);
		session.begin();
	}

	public final void onStop()
	{
		synchronized (this)
		{
			if (!polling)
				return;
			polling = false;
		}
		session.cancel();
	}

	/**
	 * Starts polling; the sensor counts as loaded when the first answer arrives.
	 */
	public void load()
	{
		onResume();
	}

	public void unload()
	{
		onStop();
	}

	public void deactivate()
	{
		onStop();
		super.deactivate();
	}

	public void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		if (session.stopping)
			return;
		try
		{
			// A failing accept, such as a ClassCastException from intOf or stringOf, is reported
			// with the sensor's name. It skips loadFinished and the listeners, so a bad first
			// answer leaves the sensor unloaded.
			accept(entries);
		}
		catch (RuntimeException e)
		{
			reportErrors(new String[] {getName() + ": " + e});
			return;
		}
		loadFinished();
		fireUpdated();
	}

	public abstract void prepare(Transaction transaction);

	/**
	 * Takes the values of one answer, in the order prepare asked for them.
	 */
	public abstract void accept(Object[] entries);

	public static int intOf(Object entry)
	{
		return ((IntegerDataObject)entry).value;
	}

	public static String stringOf(Object entry)
	{
		byte[] data = ((OctetStringValue)entry).data;
		// Null data gives "". Bytes are decoded in the platform charset and surrounding whitespace
		// is trimmed.
		return data == null ? "" : new String(data).trim();
	}
}
