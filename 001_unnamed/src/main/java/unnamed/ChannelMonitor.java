package unnamed;

/**
 * The sensor of a radio card's RF diagnostics control: the RF loopback's timer, polled from the
 * terminal while the card is open for control.
 */
public class ChannelMonitor extends ControlTimerSensor
{
	public ChannelMonitor(Scheduler scheduler, Context3 context3, Config config, Context context)
	{
		// Polls the same capability that ChannelListener sets.
		super(context3, config, scheduler, context, CapabilityCode.RF_LOOPBACK_TIMER);
	}
}
