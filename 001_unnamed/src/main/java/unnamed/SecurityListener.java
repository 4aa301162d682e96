package unnamed;

/**
 * Writes the security switch of a SecuritySettings model to the terminal: the model hands it the
 * setting to write, and is told once the terminal has answered whether the write went through.
 */
public final class SecurityListener extends TransactionalTask
{
	private final SecuritySettings settings;
	private boolean value;

	public SecurityListener(String name, ConfigNode node, ConfigLink link, SecuritySettings settings)
	{
		super(name, node, link);
		Preconditions.checkNotNull(settings);
		this.settings = settings;
	}

	/**
	 * Starts writing the switch; the model's onWritten follows when the run ends.
	 */
	public final void write(boolean on)
	{
		synchronized (this)
		{
			// Set under the lock that buildReadRequest and onTransactionEnd read it under.
			value = on;
		}
		commit();
	}

	public final void buildReadRequest(Transaction request)
	{
		setMode(0);
		IntegerDataObject entry = new IntegerDataObject(getKey(), SecuritySettings.securityRecord, new Address());
		synchronized (this)
		{
			// The switch goes out as 1 for on and 0 for off.
			entry.value = value ? 1 : 0;
		}
		request.addEntry(entry);
	}

	public final void onTransactionEnd(boolean transactional, boolean succeeded)
	{
		boolean on;
		synchronized (this)
		{
			on = value;
		}
		// Reports the value of the latest write call, even if it came after this run started.
		settings.onWritten(on, succeeded);
	}
}
