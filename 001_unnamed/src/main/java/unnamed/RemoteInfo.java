package unnamed;

/**
 * The remote terminal table of this terminal, read by its handler whenever the model loads and
 * written back when it is applied.
 */
public class RemoteInfo extends RemoteEntryTable
{
	private RemoteInfoListener handler;

	public RemoteInfo(Context context)
	{
		super(context);
	}

	public final synchronized void setHandler(RemoteInfoListener handler)
	{
		this.handler = handler;
	}

	private synchronized RemoteInfoListener getHandler()
	{
		return handler;
	}

	public void load()
	{
		RemoteInfoListener task = getHandler();
		// The table is read again before the base load; without a handler only the base load runs.
		if (task != null)
			task.rollback();
		super.load();
	}

	public void apply()
	{
		RemoteInfoListener task = getHandler();
		if (task != null)
			task.commit();
		super.apply();
	}

	public void revert()
	{
		RemoteInfoListener task = getHandler();
		// The table is read again only when the page is showing and already loaded.
		if (task != null && showing && isLoaded())
			task.rollback();
		super.revert();
	}
}
