package unnamed;

/**
 * A table of per-slot records read from the terminal by a plug-in session (SlotGroupPoller), which polls at
 * the group's interval (a second until one is set), that also knows when its entries are loaded: each load runs loadEntries before the model counts as loaded, and
 * from then on the model is busy, holding loaded entries that callers may read.
 */
public class PlugInGroup extends SlotGroupPoller
{
	private boolean busy;
	private boolean indexing;

	public PlugInGroup(Context context, ConfigNode node, ConfigLink link)
	{
		super(context, node, link);
		// Starts from the current retry delay.
		setLevel(retryDelay);
	}

	/**
	 * The session sends its request again after the poll interval.
	 */
	public void setRetryDelay(int delay)
	{
		setLevel(delay);
	}

	/**
	 * Loaded once the terminal has answered all rows (refreshView); until then entries held from
	 * an earlier answer are indexed again.
	 */
	public void load()
	{
		// With nothing held yet it waits for refreshView rather than indexing an empty table.
		if (!getGroups().isEmpty())
			notifyChanged();
	}

	/**
	 * Subclasses index the entries of getGroups here and then call this method.
	 */
	public void loadEntries()
	{
		synchronized (this)
		{
			// busy stays true until restart.
			busy = true;
		}
		notifyChanged();
	}

	/**
	 * An enabled group polls whether or not anything shows it.
	 */
	public final void setEnabled(boolean enabled)
	{
		if (enabled)
			addTrackedDependency(this, null);
		else
			removeDependency(this);
	}

	public final synchronized boolean isBusy()
	{
		return busy;
	}

	/**
	 * An entry changed: the entries are indexed again.
	 */
	public final void notifyChanged()
	{
		boolean index;
		synchronized (this)
		{
			// A change reported while loadEntries runs only tells the value listeners and does not
			// index again inside itself.
			index = !indexing;
			indexing = true;
		}
		if (!index)
		{
			notifyValueChanged();
			return;
		}
		try
		{
			loadEntries();
		}
		finally
		{
			// The flag is cleared even when loadEntries throws, so later changes index again.
			synchronized (this)
			{
				indexing = false;
			}
		}
	}

	/**
	 * The terminal has answered all rows of the table for now: the group counts as loaded.
	 */
	public void refreshView()
	{
		// Only the first full answer loads the group, and later ones do nothing here.
		if (!isLoaded())
			super.load();
	}

	public void restart()
	{
		synchronized (this)
		{
			// busy stays false until the next loadEntries after the restart.
			busy = false;
		}
		super.restart();
	}
}
