package unnamed;

/**
 * Which alarms of the terminal's catalogue are in use: one flag per alarm index, read from the
 * terminal by its setter on each load and written back when the model is applied.
 */
public final class AlarmIsUsedModel extends AbstractModel
{
	private boolean[] used = new boolean[0];

	public AlarmIsUsedModel(StatusSource status, Owner owner)
	{
		super(owner);
		// A null status adds no source.
		if (status != null)
		{
			addSource(status);
		}
	}

	/**
	 * The task that reads the model on each load and writes it when applied.
	 */
	public final void setSetter(AlarmIsUsedSetter setter)
	{
		setProcessor(setter);
	}

	public final synchronized boolean isUsed(int index)
	{
		return index >= 0 && index < used.length && used[index];
	}

	public final void setUsed(int index, boolean flag)
	{
		synchronized (this)
		{
			// Checked before growing, so setting an alarm past the end to unused leaves the array
			// and the pending state alone.
			if (isUsed(index) == flag)
			{
				return;
			}
			if (index >= used.length)
			{
				// With 3 flags, setUsed(5, true) gives 6 flags; indices 3 and 4 start unused.
				boolean[] grown = new boolean[index + 1];
				System.arraycopy(used, 0, grown, 0, used.length);
				used = grown;
			}
			used[index] = flag;
		}
		reloadData(true);
	}

	public final synchronized int getCount()
	{
		return used.length;
	}

	/**
	 * The flags as the terminal keeps them, one byte per alarm index, nonzero when used.
	 */
	public final synchronized byte[] getFlags()
	{
		byte[] flags = new byte[used.length];
		for (int i = 0; i < used.length; i++)
		{
			flags[i] = (byte) (used[i] ? 1 : 0);
		}
		return flags;
	}

	public final void setFlags(byte[] flags)
	{
		synchronized (this)
		{
			// flags must not be null here.
			used = new boolean[flags.length];
			for (int i = 0; i < flags.length; i++)
			{
				used[i] = flags[i] != 0;
			}
		}
		reloadData(false);
	}
}
