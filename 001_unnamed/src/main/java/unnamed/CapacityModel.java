package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The capacity of each channel of a card, by 0-based channel index: the modem's radio channels or
 * the Ethernet card's channels. The listener task reads the capacities from the terminal on each
 * load and fills them in through setCapacity, and writes them when the model is applied; a channel
 * not yet read, like an unused one, has capacity 0. Every change is reported to the model's
 * handlers.
 */
public class CapacityModel extends BaseModel implements FeatureSet
{
	/**
	 * Integer channel to Integer capacity; an absent channel reads as 0.
	 */
	private final Map capacities = new HashMap();
	private TransactionalTask listener;

	public CapacityModel(Context context)
	{
		super(context);
	}

	public final synchronized void setListener(TransactionalTask listener)
	{
		this.listener = listener;
	}

	/**
	 * Asks the listener task to read the capacities.
	 */
	public void load()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = listener;
		}
		// Rolled back outside the lock.
		if (task != null)
			task.rollback();
		// The base load is skipped when the listener's reader is this model.
		if (task == null || task.reader != this)
			super.load();
	}

	/**
	 * Asks the listener task to write the capacities.
	 */
	public void apply()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = listener;
		}
		// Commits before the base apply.
		if (task != null)
			task.commit();
		super.apply();
	}

	public final synchronized int getCapacity(int channel)
	{
		Integer capacity = (Integer) capacities.get(new Integer(channel));
		return capacity == null ? 0 : capacity.intValue();
	}

	/**
	 * An unchanged capacity fires nothing.
	 */
	public final void setCapacity(int channel, int capacity)
	{
		synchronized (this)
		{
			// The containsKey test lets a first 0 for an unread channel be stored and fired,
			// though getCapacity already gave 0.
			if (getCapacity(channel) == capacity && capacities.containsKey(new Integer(channel)))
				return;
			capacities.put(new Integer(channel), new Integer(capacity));
		}
		// Fired outside the lock, so handlers can call getCapacity.
		fireChanged();
	}
}
