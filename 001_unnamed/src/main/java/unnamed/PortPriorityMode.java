package unnamed;

/**
 * The priority mode of the Ethernet ports (which of the modes the terminal supports decides a
 * frame's priority), as a selection of the supported modes. Its codec reads the supported modes
 * and the current one as the service starts, and writes the chosen mode on commit.
 */
public final class PortPriorityMode extends SelectionModel
{
	private TransactionalTask codec;
	private boolean reading;

	public PortPriorityMode(Context context)
	{
		super(context);
		addListener(new EventHandler()
		{
			public void onEvent(ChangeEvent4 event)
			{
				// Each change checks whether a pending read has now chosen a mode.
				readEnded();
			}
		});
	}

	/**
	 * The mode is known once the codec's read has chosen one: only then is the service available,
	 * so the models that check against it wait for it.
	 */
	private void readEnded()
	{
		synchronized (this)
		{
			// Changes with nothing selected keep waiting; only the first one with a selection ends
			// the read.
			if (!reading || selected == null)
			{
				return;
			}
			reading = false;
		}
		// Called outside the lock.
		super.stop();
	}

	/**
	 * The service's start ends here (ServiceBase.stop): the codec reads the supported modes and
	 * the current one, and the service is available once the read has chosen a mode.
	 */
	public void stop()
	{
		TransactionalTask task = getCodec();
		synchronized (this)
		{
			// A second stop while a read is pending does nothing.
			if (reading)
			{
				return;
			}
			reading = task != null;
		}
		// Without a codec the service is available at once.
		if (task == null)
		{
			super.stop();
			return;
		}
		task.rollback();
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
	}

	private synchronized TransactionalTask getCodec()
	{
		return codec;
	}

	public void onStop()
	{
		synchronized (this)
		{
			// Cleared first, so a late change from the cancelled read cannot end the start.
			reading = false;
		}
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
