package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sensors of a radio card's timed diagnostics controls (such as a loopback that runs
 * for a number of seconds): while the card is open for control, it polls the control's timer
 * from the terminal (seconds left, -1 for always on, 0 for off) and tells each state listener the
 * control's state with the listener's option.
 */
public abstract class ControlTimerSensor extends RadioModel implements Controller
{
	private final Gate gate;
	private final IdentifiedRecord timer;
	private final List listeners = new ArrayList();
	private String label;
	private int seconds;
	private boolean known;

	public ControlTimerSensor(Context3 context3, Config config, Gate gate, Context context, IdentifiedRecord timer)
	{
		super(context);
		Preconditions.checkNotNull(gate, timer);
		this.gate = gate;
		this.timer = timer;
		this.label = context.getLabel();
		addDependency(gate);
		setListener(new TimerReader(context.getLabel(), context3, config));
	}

	public final void setTimeout(int millis)
	{
		// Milliseconds between polls of the timer.
		setPollInterval(millis);
	}

	public final synchronized void setLabel(String label)
	{
		Preconditions.checkNotNull(label);
		this.label = label;
	}

	public final synchronized String getLabel()
	{
		return label;
	}

	/**
	 * The listener hears the current state at once when it is known, then every change.
	 */
	public final void addStateListener(TimerStateListener listener, Option source)
	{
		Preconditions.checkNotNull(listener, source);
		ControlTimerState now = null;
		synchronized (this)
		{
			listeners.add(new Object[] { listener, source });
			if (known)
				now = new ControlTimerState(source, seconds);
		}
		// Told outside the lock, so the listener's code does not run while the sensor is locked.
		if (now != null)
			listener.stateChanged(now);
	}

	/**
	 * Reads the control's state again at once.
	 */
	public void refresh()
	{
		reload();
	}

	public final synchronized int getSeconds()
	{
		return seconds;
	}

	private void setSeconds(int value)
	{
		Object[] targets;
		synchronized (this)
		{
			// A repeat of the same value tells nobody; the first reading always notifies, even
			// when it is 0.
			if (known && seconds == value)
				return;
			known = true;
			seconds = value;
			// Listeners are copied under the lock and told after it, so one added in the meantime
			// does not disturb the loop.
			targets = listeners.toArray();
		}
		for (int i = 0; i < targets.length; i++)
		{
			Object[] pair = (Object[]) targets[i];
			((TimerStateListener) pair[0]).stateChanged(new ControlTimerState((Option) pair[1], value));
		}
	}

	public synchronized String toString()
	{
		return label;
	}

	/**
	 * Reads the control's timer while the card is open for control.
	 */
	private final class TimerReader extends RadioRecordTask
	{
		TimerReader(String name, Context3 context3, Config config)
		{
			super(name, context3, config, ControlTimerSensor.this);
		}

		public final void addReads(List requests, PortContext context)
		{
			// While the gate is closed nothing is read, and the last known state stands.
			if (gate.isOpen())
				requests.add(intRecord(context, timer, 0));
		}

		public final void received(ProtocolObject[] values)
		{
			// Only the record of this sensor's timer is taken: seconds left, -1 for always on, 0
			// for off.
			for (int i = 0; i < values.length; i++)
				if (isRecord(values[i], timer))
					setSeconds(intOf(values[i], 0));
		}
	}
}
