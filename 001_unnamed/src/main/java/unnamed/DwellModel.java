package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The protection dwell timers of a protected pair: for each slot option that a listener asks
 * about, polls the seconds left on its dwell timer (a negative count when the terminal has no
 * valid timer) and tells the listener the timer's state.
 */
public class DwellModel extends ModuleSensor implements Controller
{
	private final CountdownModel unit;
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
		Option[] asked = getOptions();
		for (int i = 0; i < asked.length; i++)
			transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.DWELL_TIME, asked[i].kind));
	}

	public final void accept(Object[] entries)
	{
		Object[] told;
		Option[] asked;
		synchronized (listeners)
		{
			told = listeners.toArray();
			asked = (Option[])options.toArray(new Option[options.size()]);
		}
		for (int i = 0; i < entries.length && i < told.length; i++)
		{
			IntegerDataObject value = (IntegerDataObject)entries[i];
			int seconds = value.value;
			ControlTimerState state = seconds < 0 ? ControlTimerState.INVALID : new ControlTimerState(asked[i], seconds);
			((TimerStateListener)told[i]).stateChanged(state);
		}
	}

	private Option[] getOptions()
	{
		synchronized (listeners)
		{
			return (Option[])options.toArray(new Option[options.size()]);
		}
	}
}
