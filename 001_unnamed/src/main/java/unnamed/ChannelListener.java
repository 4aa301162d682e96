package unnamed;

/**
 * Sets a radio card's RF diagnostics control on the terminal: the timer (in seconds; -1 always
 * on, 0 off) that the RF diagnostics view has been set to. The RF diagnostics sensor reads the
 * control's state back.
 */
public final class ChannelListener extends TransactionalTask
{
	private final ModelView window;

	public ChannelListener(String name, Context3 context3, Config config, ModelView window)
	{
		super(name, context3, config);
		Preconditions.checkNotNull(window);
		this.window = window;
	}

	private IntegerDataObject timer()
	{
		// Built afresh from the view's selection each time, so the current choice is what is sent.
		return RadioRecordTask.intValue(getPreviewKey(), CapabilityCode.RF_LOOPBACK_TIMER, 0, window.getSelectedIndex());
	}

	/**
	 * Apply commits the codec: the timer is set.
	 */
	public final void buildReadRequest(Transaction request)
	{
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
		// Every start result goes to the view as its errors.
		window.reportErrors(RadioRecordTask.linesOf(errors));
	}
}
