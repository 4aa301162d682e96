package unnamed;

import java.text.NumberFormat;

/**
 * The sensor of a radio card's ODU-dependent diagnostics control, the timed Tx mute: the
 * control's timer, polled from the terminal while the card is open for control. As a counter its
 * value is the seconds the control has left (-1 while it is always on, 0 while it is off).
 */
public class CounterSensor extends ControlTimerSensor
{
	/**
	 * The format is an integer format, so the seconds show without a fraction. NumberFormat is not
	 * thread-safe.
	 */
	private final NumberFormat format = NumberFormat.getIntegerInstance();

	public CounterSensor(Context3 context3, Config config, Scheduler scheduler, Context context)
	{
		super(context3, config, scheduler, context, CapabilityCode.TX_MUTE_TIMER);
	}

	public final long getCounterValue()
	{
		// The values -1 (always on) and 0 (off) pass through unchanged.
		return getSeconds();
	}

	public final NumberFormat getFormat()
	{
		return format;
	}
}
