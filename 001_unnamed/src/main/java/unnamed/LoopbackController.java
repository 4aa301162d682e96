package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Splits the one loopback of a tributary line into its facing options. The terminal reports the
 * loopback's timer state, carrying the facing (a LoopbackState) while it runs; each option, set
 * up with the facing it stands for, is told that state when the facing is its own and OFF when it
 * is not. A state without a facing goes to every option as it is.
 */
public final class LoopbackController implements ControlInterface
{
	private final Map defaults = new HashMap();

	private final Map listeners = new HashMap();

	/**
	 * Null until the terminal first reports, so a listener added before then is told nothing at
	 * once.
	 */
	private ControlTimerState lastState;

	public LoopbackController(LineDataSource source, Option loopback)
	{
		Preconditions.checkNotNull(source, loopback);
		source.addStateListener(new TimerStateListener()
		{
			public void stateChanged(ControlTimerState state)
			{
				update(state);
			}
		}, loopback);
	}

	public final synchronized void setDefault(Option option, LoopbackState facing)
	{
		defaults.put(option, facing);
	}

	public final void addStateListener(TimerStateListener listener, Option option)
	{
		ControlTimerState state;
		synchronized (this)
		{
			List list = (List) listeners.get(option);
			if (list == null)
			{
				list = new ArrayList();
				listeners.put(option, list);
			}
			list.add(listener);
			state = lastState;
		}
		// The new listener is told outside the lock, with the state as this option sees it.
		if (state != null)
		{
			listener.stateChanged(stateFor(option, state));
		}
	}

	private void update(ControlTimerState state)
	{
		Map copy;
		synchronized (this)
		{
			lastState = state;
			// Listeners are copied under the lock and told outside it, so a listener added during
			// an update does not disturb the loop.
			copy = new HashMap();
			for (Iterator it = listeners.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				copy.put(entry.getKey(), new ArrayList((List) entry.getValue()));
			}
		}
		for (Iterator it = copy.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			ControlTimerState optionState = stateFor((Option) entry.getKey(), state);
			for (Iterator l = ((List) entry.getValue()).iterator(); l.hasNext();)
			{
				((TimerStateListener) l.next()).stateChanged(optionState);
			}
		}
	}

	private synchronized ControlTimerState stateFor(Option option, ControlTimerState state)
	{
		// While a facing runs, an option set up with another facing, or with none, is told the
		// zero-second state.
		if (state.value instanceof LoopbackState && state.value != defaults.get(option))
		{
			return new ControlTimerState(option, 0);
		}
		// For the matching facing the value becomes ON with the terminal's seconds; a state
		// without a facing passes with its own value.
		return new ControlTimerState(option, state.seconds, state.value instanceof LoopbackState ? ControlTimerState.ON : state.value);
	}
}
