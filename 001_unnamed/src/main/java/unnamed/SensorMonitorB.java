package unnamed;

/**
 * The sensor of a radio card's IF loopback control: the loopback's timer, polled from the
 * terminal while the card is open for control.
 */
public class SensorMonitorB extends ControlTimerSensor
{
	public SensorMonitorB(Context3 context3, Config config, Scheduler scheduler, Context context)
	{
		// The IF loopback timer code is all that sets this sensor apart.
		super(context3, config, scheduler, context, CapabilityCode.IF_LOOPBACK_TIMER);
	}
}
