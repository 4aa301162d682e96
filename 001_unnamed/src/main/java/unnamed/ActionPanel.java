package unnamed;

/**
 * Model of one index setting of the terminal, such as the last change index of an event or
 * history table: while in use it keeps a session request open that reads the setting, so the
 * table pollers listening to the setting see when the table has changed.
 */
public final class ActionPanel extends Widget implements StateListener2
{
	/** The setting read from the terminal. */
	public final RangedIntSetting model;

	private final SessionManager2 session;

	/**
	 * Keeps activate and deactivate from starting or cancelling the session twice.
	 */
	private boolean running = false;

	public ActionPanel(Context owner, ConfigNode node, ConfigLink link, RangedIntSetting setting)
	{
		this(owner, node, link, setting, false);
	}

	/**
	 * With alternate the setting is read over the alternate request path.
	 */
	public ActionPanel(Context owner, ConfigNode node, ConfigLink link, RangedIntSetting setting, boolean alternate)
	{
		super(owner);
		this.model = setting;
		this.session = new SessionManager2(this, owner, node, link);
		this.session.alternate = alternate;
	}

	public void activate()
	{
		super.activate();
		if (!running)
		{
			// The current retry delay is handed to the session on every start.
			session.setRetryDelay(retryDelay);
			session.begin();
			running = true;
		}
	}

	public void deactivate()
	{
		if (running)
		{
			session.cancel();
			running = false;
		}
		super.deactivate();
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(model.encode(session.getStatus()));
	}

	public final void onPending()
	{
		refreshView();
	}

	/**
	 * A value that cannot be decoded leaves the setting as it was.
	 */
	public final void onData(Object[] entries)
	{
		try
		{
			// Only the first entry is decoded; an empty array or a value of another type fails
			// here and is caught like a decoding error.
			model.decode((ProtocolObject) entries[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Events are defined even when decoding failed.
		defineEvents();
	}
}
