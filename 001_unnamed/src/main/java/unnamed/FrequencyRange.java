package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A frequency setting (Tx, Rx or Tx/Rx spacing, in MHz) with the range it may take: low and high
 * follow the minimum and maximum, and value listeners are told of every change of the setting or
 * its range. The setting is valid while the range is and the value lies inside it.
 */
public class FrequencyRange extends ResolutionValue
{
	/**
	 * Taken from the range as it stands when the fields are set; the listener below keeps them in
	 * step.
	 */
	public BigDecimal low = min;

	public BigDecimal high = max;

	private final List valueListeners = new ArrayList();

	public FrequencyRange()
	{
		addListener(new ChangeListener3()
		{
			public void onChange(ChangeEvent2 event)
			{
				low = min;
				high = max;
				// Every change of the setting or its range reaches the value listeners.
				fireValueChanged();
			}
		});
	}

	public final boolean isValid()
	{
		return isRangeValid() && isValueInRange();
	}

	public final synchronized void addListener(ValueListener listener)
	{
		if (!valueListeners.contains(listener))
		{
			valueListeners.add(listener);
		}
	}

	public final synchronized void removeListener(ValueListener listener)
	{
		valueListeners.remove(listener);
	}

	private void fireValueChanged()
	{
		Object[] copy;
		synchronized (this)
		{
			// Listeners are called outside the lock on a copy, so they may add or remove
			// listeners.
			copy = valueListeners.toArray();
		}
		ValueChangeEvent event = new ValueChangeEvent(this);
		for (int i = 0; i < copy.length; i++)
		{
			((ValueListener) copy[i]).valueChanged(event);
		}
	}
}
