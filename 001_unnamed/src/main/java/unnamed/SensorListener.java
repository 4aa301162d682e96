package unnamed;

/**
 * Sets a radio card's IF loopback control on the terminal: the timer (in seconds; -1 always on,
 * 0 off) that the IF loopback panel has been set to. The IF loopback sensor reads the control's
 * state back. Its nested Subscription takes the terminal's answer to a sensor monitor's
 * subscription.
 */
public final class SensorListener extends TransactionalTask
{
	private final ChannelPanel panel;

	public SensorListener(String name, Context3 context3, Config config, ChannelPanel panel)
	{
		super(name, context3, config);
		Preconditions.checkNotNull(panel);
		this.panel = panel;
	}

	/**
	 * Apply commits the timer.
	 */
	public final void buildReadRequest(Transaction request)
	{
		// The panel's index picks which loopback control the timer is written to.
		request.addEntry(RadioRecordTask.intValue(getKey(), CapabilityCode.IF_LOOPBACK_TIMER, 0, panel.getIndex()));
	}

	/**
	 * The control is only set, on apply; there is nothing to load.
	 */
	public final boolean canRollback()
	{
		return false;
	}

	/**
	 * The answer to a sensor monitor's subscription: a refused or failed subscription makes the
	 * monitor fall back to polling; an accepted one carries the sensor's first reading.
	 */
	public static final class Subscription implements EventListener2
	{
		private final SensorMonitor monitor;

		public Subscription(SensorMonitor monitor)
		{
			Preconditions.checkNotNull(monitor);
			this.monitor = monitor;
		}

		public final void onResponse(EventInfo event)
		{
			// Answers that are not for the monitor's current subscription are ignored.
			if (event.getSource() != SensorMonitor.subscriptionOf(monitor))
				return;
			// A nonzero status or a still active transaction counts as refused or failed, and the
			// monitor returns to polling.
			if (event.status != 0 || event.getTransaction().isActive())
			{
				SensorMonitor.scheduleRestart(monitor);
				return;
			}
			Object[] values = event.getTransaction().toEntryArray();
			// An empty answer, or one not starting with an integer, gives no reading and no
			// restart.
			if (values.length > 0 && values[0] instanceof IntegerDataObject)
				monitor.onData(values);
		}
	}
}
