package unnamed;

/**
 * What the alarm I/O ports of the plug-in can do: how many there are and, for each, whether it
 * can be an input (1), an output (2) or either (3), as the updater reads them.
 */
public class AlarmIoPortCapabilities extends HandledModel
{
	/**
	 * INPUT and OUTPUT are bit flags; a capability byte of 3 allows both.
	 */
	public static final int INPUT = 1;
	public static final int OUTPUT = 2;

	private byte[] capabilities = new byte[0];

	public AlarmIoPortCapabilities(Context context)
	{
		super(context);
	}

	public final void setUpdater(AlarmIoPortCapabilityTask updater)
	{
		setHandler(updater);
	}

	public final synchronized int getPortCount()
	{
		return capabilities.length;
	}

	public final synchronized boolean canBe(int port, int direction)
	{
		// A bit test: capability 3 & OUTPUT 2 is nonzero, so the port can be an output; capability
		// 1 & 2 is 0, so it cannot.
		return port >= 0 && port < capabilities.length && (capabilities[port] & direction) != 0;
	}

	/**
	 * Takes what the terminal reports: the port count and one capability byte per port; ports
	 * beyond the bytes given can be either.
	 */
	public final void load(int count, byte[] flags)
	{
		// A negative count gives no ports. A count of 4 with 2 flag bytes gives the last two ports
		// capability 3.
		byte[] value = new byte[Math.max(0, count)];
		for (int i = 0; i < value.length; i++)
			value[i] = flags != null && i < flags.length ? flags[i] : (byte)(INPUT | OUTPUT);
		// Built outside the lock and swapped in whole.
		synchronized (this)
		{
			capabilities = value;
		}
		reloadData(false);
	}
}
