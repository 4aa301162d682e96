package unnamed;

/**
 * Which circuit types the terminal supports, one flag per circuit type code, as the handler reads
 * them.
 */
public class CircuitTypeCapabilities extends HandledModel
{
	private boolean[] supported = new boolean[0];

	public CircuitTypeCapabilities(Context context)
	{
		super(context);
	}

	public final synchronized boolean isSupported(int circuitType)
	{
		// A negative code, or one past the flags read, counts as unsupported; before the first
		// load every code does.
		return circuitType >= 0 && circuitType < supported.length && supported[circuitType];
	}

	public final void load(byte[] flags)
	{
		synchronized (this)
		{
			// Null flags clear all support, the same as an empty array.
			supported = new boolean[flags == null ? 0 : flags.length];
			for (int i = 0; i < supported.length; i++)
				supported[i] = flags[i] != 0;
		}
		// Called outside the lock.
		reloadData(false);
	}
}
