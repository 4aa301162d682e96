package unnamed;

/**
 * The priority mode of the Ethernet ports (which of the modes the terminal supports decides a
 * frame's priority), as a selection of the supported modes. Its codec reads the supported modes
 * and the current one when the service starts, and writes the chosen mode on commit.
 */
public final class PortPriorityMode extends SelectionModel
{
	private TransactionalTask codec;

	public PortPriorityMode(Context context)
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

	public void onStart()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			task.rollback();
		}
	}

	public void onStop()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			task.cancel();
		}
	}

	/**
	 * Writes the chosen mode to the terminal.
	 */
	public final void commit()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			task.commit();
		}
	}
}
