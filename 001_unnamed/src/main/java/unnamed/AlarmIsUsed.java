package unnamed;

/**
 * Which alarms of the terminal are in use, one flag per alarm index, as the handler reads them
 * from the terminal; applying the model writes the flags back.
 */
public class AlarmIsUsed extends StatefulModel
{
	private final ConfigListener manager;
	private AlarmIsUsedListener handler;
	private boolean[] used = new boolean[0];

	public AlarmIsUsed(ConfigListener manager, Context context)
	{
		super(context);
		this.manager = manager;
	}

	public final void setHandler(AlarmIsUsedListener handler)
	{
		synchronized (this)
		{
			this.handler = handler;
		}
		setDataSource(handler);
	}

	/**
	 * Loads only while the manager, when there is one, can talk to the terminal.
	 */
	public boolean canStart()
	{
		// Without a manager the model can always load.
		return manager == null || manager.getState().available;
	}

	public final synchronized boolean isUsed(int index)
	{
		return index >= 0 && index < used.length && used[index];
	}

	public final void setUsed(int index, boolean flag)
	{
		synchronized (this)
		{
			// Grows to index + 1 so an alarm past the flags read can be set; the new entries start
			// unused.
			if (index >= used.length)
			{
				boolean[] grown = new boolean[index + 1];
				System.arraycopy(used, 0, grown, 0, used.length);
				used = grown;
			}
			// No change means no reload, so nothing is marked pending.
			if (used[index] == flag)
				return;
			used[index] = flag;
		}
		reloadData(true);
	}

	/**
	 * One byte per alarm index, nonzero when the alarm is in use.
	 */
	public final synchronized byte[] getFlags()
	{
		// The length follows used, which setUsed can grow, so the bytes written can outnumber
		// those read.
		byte[] flags = new byte[used.length];
		for (int i = 0; i < used.length; i++)
			flags[i] = (byte)(used[i] ? 1 : 0);
		return flags;
	}

	public final void setFlags(byte[] flags)
	{
		synchronized (this)
		{
			// Null reads as no alarms.
			used = new boolean[flags == null ? 0 : flags.length];
			for (int i = 0; i < used.length; i++)
				used[i] = flags[i] != 0;
		}
		reloadData(false);
	}
}
