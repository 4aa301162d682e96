package unnamed;

/**
 * Sets a radio card's ODU-dependent diagnostics control (the timed Tx mute) on the terminal: the
 * timer (in seconds; -1 always on, 0 off) that its view has been set to. The control's sensor
 * reads the state back.
 */
public final class CounterListener extends TransactionalTask
{
	private final TributaryView view;

	public CounterListener(String name, Context3 context3, Config config, TributaryView view)
	{
		super(name, context3, config);
		Preconditions.checkNotNull(view);
		this.view = view;
	}

	/**
	 * A new object is built for each request.
	 */
	private IntegerDataObject timer()
	{
		return RadioRecordTask.intValue(getPreviewKey(), CapabilityCode.TX_MUTE_TIMER, 0, view.getViewCount());
	}

	/**
	 * Apply commits the codec: the timer is set.
	 */
	public final void buildReadRequest(Transaction request)
	{
		// The timer is added to the read request, so it is sent when apply commits.
		request.addEntry(timer());
	}

	/**
	 * The control is only set, on apply; there is nothing to load.
	 */
	public final boolean canRollback()
	{
		return false;
	}

	public final void onStart(Object[] errors)
	{
		// Errors are shown on the view as lines of text, not thrown.
		view.reportErrors(RadioRecordTask.linesOf(errors));
	}
}
