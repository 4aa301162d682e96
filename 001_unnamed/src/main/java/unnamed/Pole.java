package unnamed;

/**
 * The tributaries of a tributary card: for each tributary named by the description, whether it
 * is commissioned (carries traffic). A tributary can be commissioned only while the card's line
 * interface is one its capabilities support. Its processor reads the flags on each load and
 * writes them when the model is applied.
 */
public final class Pole extends AbstractModel implements CircuitInterface
{
	private final TributaryDescription description;
	private final InterfaceParams interfaceParams;
	private final Capabilities capabilities;
	private boolean[] commissioned = new boolean[0];

	public Pole(Owner owner, TributaryDescription description, InterfaceParams interfaceParams, Capabilities capabilities)
	{
		super(owner);
		Preconditions.requireNonNull(description, interfaceParams, capabilities);
		this.description = description;
		this.interfaceParams = interfaceParams;
		this.capabilities = capabilities;
		// setCommissioned and setFlags call reloadData themselves after each change.
		autoReload = false;
		register(description);
		register(interfaceParams);
		register(capabilities);
	}

	public final int getCount()
	{
		return description.getCount();
	}

	public final String getLabel(int tributary)
	{
		return description.getLabel(tributary);
	}

	public final String getInterfaceDescription()
	{
		return interfaceParams.getDescription();
	}

	/**
	 * The card's line interface, which sets the type of every tributary.
	 */
	public final InterfaceParams getInterfaceParams()
	{
		return interfaceParams;
	}

	/**
	 * What the card supports, to tell which line interfaces it can be set to.
	 */
	public final Capabilities getCapabilities()
	{
		return capabilities;
	}

	public final synchronized boolean isCommissioned(int tributary)
	{
		// The array can be shorter than getCount. A tributary past its end reads as not
		// commissioned, and a negative one throws.
		return tributary < commissioned.length && commissioned[tributary];
	}

	public final void setCommissioned(int tributary, boolean flag)
	{
		// Checked outside the lock. Clearing a flag is allowed even when the current interface is
		// unsupported.
		if (flag && !capabilities.isCurrentSupported())
		{
			throw new IllegalStateException("The card does not support the " + interfaceParams.getDescription() + " interface");
		}
		synchronized (this)
		{
			// Setting a flag to the value it already has returns without a reload.
			if (isCommissioned(tributary) == flag)
			{
				return;
			}
			if (tributary >= commissioned.length)
			{
				// The array grows only as far as needed. With length 4 and tributary 6 it becomes
				// 7, and the new entries are false.
				boolean[] grown = new boolean[tributary + 1];
				System.arraycopy(commissioned, 0, grown, 0, commissioned.length);
				commissioned = grown;
			}
			commissioned[tributary] = flag;
		}
		// Runs outside the lock. A user change passes true and a load from the terminal passes
		// false.
		reloadData(true);
	}

	/**
	 * The flags as the terminal keeps them, one byte per tributary, nonzero when commissioned.
	 */
	final synchronized byte[] getFlags()
	{
		// Sized by the description's count, so flags beyond that count are dropped and missing
		// ones are written as 0.
		byte[] flags = new byte[getCount()];
		for (int i = 0; i < flags.length; i++)
		{
			flags[i] = (byte) (isCommissioned(i) ? 1 : 0);
		}
		return flags;
	}

	final void setFlags(byte[] flags)
	{
		synchronized (this)
		{
			// The whole array is replaced, and its length follows the terminal's answer.
			commissioned = new boolean[flags.length];
			for (int i = 0; i < flags.length; i++)
			{
				commissioned[i] = flags[i] != 0;
			}
		}
		reloadData(false);
	}

	public final int getCommissionedCount()
	{
		int count = 0;
		for (int i = 0; i < getCount(); i++)
		{
			if (isCommissioned(i))
			{
				count++;
			}
		}
		return count;
	}
}
