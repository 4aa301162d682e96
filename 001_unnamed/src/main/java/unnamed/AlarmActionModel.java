package unnamed;

/**
 * The actions the terminal takes on each alarm in use: a bit mask per alarm index (one bit per
 * alarm output or notification), read by its setter on each load and written back when applied.
 */
public final class AlarmActionModel extends AbstractModel
{
	private final UsedAlarmDefinitionsModel usedAlarms;
	private int[] actions = new int[0];

	public AlarmActionModel(UsedAlarmDefinitionsModel usedAlarms, Owner owner)
	{
		super(owner);
		if (usedAlarms == null)
		{
			throw new NullPointerException();
		}
		this.usedAlarms = usedAlarms;
		// A change of the alarms in use does not reload this model.
		autoReload = false;
		register(usedAlarms);
	}

	/**
	 * The task that reads the model on each load and writes it when applied.
	 */
	public final void setSetter(AlarmActionSetter setter)
	{
		setProcessor(setter);
	}

	public final EventDefinition[] getDefinitions()
	{
		return usedAlarms.getDefinitions();
	}

	public final synchronized int getAction(int index)
	{
		// An index outside the array reads as 0, no action.
		return index >= 0 && index < actions.length ? actions[index] : 0;
	}

	public final int getAction(EventDefinition definition)
	{
		return getAction(definition.index);
	}

	public final void setAction(int index, int mask)
	{
		synchronized (this)
		{
			// An unchanged mask returns without raising the pending edit.
			if (getAction(index) == mask)
			{
				return;
			}
			if (index >= actions.length)
			{
				// Grows to index + 1; new indices in between start at 0. A negative index with a
				// nonzero mask throws ArrayIndexOutOfBoundsException.
				int[] grown = new int[index + 1];
				System.arraycopy(actions, 0, grown, 0, actions.length);
				actions = grown;
			}
			actions[index] = mask;
		}
		reloadData(true);
	}

	/**
	 * The masks as the terminal keeps them, one byte per alarm index.
	 */
	public final synchronized byte[] getActions()
	{
		byte[] bytes = new byte[actions.length];
		for (int i = 0; i < actions.length; i++)
		{
			// Only the low eight bits are kept: mask 0x1ff goes out as 0xff.
			bytes[i] = (byte) actions[i];
		}
		return bytes;
	}

	public final void setActions(byte[] bytes)
	{
		synchronized (this)
		{
			actions = new int[bytes.length];
			for (int i = 0; i < bytes.length; i++)
			{
				// Read unsigned, so byte -1 becomes mask 255.
				actions[i] = bytes[i] & 0xff;
			}
		}
		// Values read from the terminal refresh the view without raising the pending edit.
		reloadData(false);
	}
}
