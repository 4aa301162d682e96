package unnamed;

/**
 * Rapid failure detection of the Ethernet transport channels (TCs): how many TC ports the
 * terminal has (none means it cannot detect TC failures) and whether rapid detection is enabled.
 * Its codec reads both on each load and writes the enabled setting when the model is applied.
 */
public final class TcCapability extends BaseModel
{
	private int tcPorts;
	private boolean enabled;
	private TransactionalTask codec;

	public TcCapability(Context context)
	{
		super(context);
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
	}

	private synchronized TransactionalTask getCodec()
	{
		return codec;
	}

	public void load()
	{
		// The codec is read under the lock but rolled back or committed outside it.
		TransactionalTask task = getCodec();
		if (task != null)
		{
			// Rollback makes the codec read the port count and setting again before the base load.
			task.rollback();
		}
		super.load();
	}

	public void apply()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			// Commit writes the enabled setting back to the terminal.
			task.commit();
		}
		super.apply();
	}

	public final synchronized int getTcPorts()
	{
		return tcPorts;
	}

	public final void setTcPorts(int tcPorts)
	{
		synchronized (this)
		{
			// An unchanged value fires no event.
			if (this.tcPorts == tcPorts)
			{
				return;
			}
			this.tcPorts = tcPorts;
		}
		// Listeners are told outside the lock.
		fireChanged();
	}

	public final synchronized boolean isSupported()
	{
		return tcPorts > 0;
	}

	public final synchronized boolean isDetectionEnabled()
	{
		return enabled;
	}

	public final void setDetectionEnabled(boolean enabled)
	{
		synchronized (this)
		{
			if (this.enabled == enabled)
			{
				return;
			}
			// Enabling is refused without TC ports; disabling is always accepted.
			if (enabled && tcPorts == 0)
			{
				throw new IllegalStateException("The terminal has no TC ports");
			}
			this.enabled = enabled;
		}
		fireChanged();
	}

	/**
	 * Takes the setting the terminal reports, without the check of an edit.
	 */
	final void setReadEnabled(boolean enabled)
	{
		// No port check here: the terminal's own setting is taken even with no TC ports.
		synchronized (this)
		{
			this.enabled = enabled;
		}
		fireChanged();
	}
}
