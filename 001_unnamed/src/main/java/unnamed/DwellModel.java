package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The protection dwell timers of a protected pair: polls the seconds left on the dwell timer of
 * each slot, which the terminal answers one row per slot option (a negative count when it has no
 * valid timer), and tells the listeners that asked about that option the timer's state.
 */
public class DwellModel extends ModuleSensor implements Controller
{
	private final CountdownModel unit;
	/**
	 * listeners and options are parallel: index i pairs a listener with the option it asked about.
	 * Both change only under the listeners lock.
	 */
	private final List listeners = new ArrayList();
	private final List options = new ArrayList();

	public DwellModel(Context context, ConfigNode node, ConfigLink link, CountdownModel unit)
	{
		super(context, node, link);
		Preconditions.checkNotNull(unit);
		this.unit = unit;
		register(unit);
	}

	public final void addStateListener(TimerStateListener listener, Option source)
	{
		Preconditions.checkNotNull(listener, source);
		synchronized (listeners)
		{
			listeners.add(listener);
			options.add(source);
		}
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.DWELL_TIME, 0));
	}

	public final void accept(Object[] entries)
	{
		Object[] told;
		Option[] asked;
		// Snapshot under the lock, so listeners may be added while stateChanged runs outside it.
		synchronized (listeners)
		{
			told = listeners.toArray();
			asked = (Option[])options.toArray(new Option[options.size()]);
		}
		IntegerDataObject value = (IntegerDataObject)entries[0];
		// The reply's instance index is the option kind it answers.
		int kind = value.instanceId.getIndex();
		for (int i = 0; i < told.length; i++)
		{
			if (asked[i].kind != kind)
				continue;
			// A negative count means no valid timer.
			ControlTimerState state = value.value < 0 ? ControlTimerState.INVALID : new ControlTimerState(asked[i], value.value);
			((TimerStateListener)told[i]).stateChanged(state);
		}
	}

}
