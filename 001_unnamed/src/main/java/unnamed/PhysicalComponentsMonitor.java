package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The licensed capabilities sensor: while in use, polls the licensed capacity of each plug-in
 * slot, which the terminal answers one row per slot (0 when the slot holds no licensed radio);
 * the radio cards of the physical components with a licensed capacity are the selected items,
 * the other radios follow unselected.
 */
public class PhysicalComponentsMonitor extends EntityListModel implements StateListener2
{
	private final PhysicalComponents physical;
	private final SessionManager2 session;
	/**
	 * Slot index to the last capacity given for it; guarded by this.
	 */
	private final java.util.Map capacities = new java.util.HashMap();

	public PhysicalComponentsMonitor(ConfigNode node, ConfigLink link, PhysicalComponents physical, Context context)
	{
		super(context, physical);
		this.physical = physical;
		this.session = new SessionManager2(this, context, node, link);
	}

	public final void onSelect(int millis)
	{
		// A zero or negative interval keeps the current delay.
		if (millis > 0)
			session.setRetryDelay(millis);
	}

	public void load()
	{
		// With no interval set, it polls at ModuleSensor.DEFAULT_INTERVAL.
		if (refreshInterval <= 0)
			session.setRetryDelay(ModuleSensor.DEFAULT_INTERVAL);
		session.begin();
	}

	public void deactivate()
	{
		session.cancel();
		super.deactivate();
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new IntegerDataObject(session.getStatus(), CapabilityCode.CAPACITY, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		// Only the first entry of a reply is read, and its instance index is the slot.
		IntegerDataObject value = (IntegerDataObject)entries[0];
		Integer slot = new Integer(value.instanceId.getIndex());
		synchronized (this)
		{
			// A later answer for the same slot replaces the earlier one.
			capacities.put(slot, new Integer(value.value));
		}
		// The components are read outside this lock.
		PhysicalComponent[] cards = physical.getComponents();
		List licensed = new ArrayList();
		for (int i = 0; i < cards.length; i++)
		{
			PhysicalLocation location = cards[i].getLocation();
			// Only radio cards in plug-in slots count, and every other location kind is skipped.
			if (cards[i].getType() != CardType.RAC || location.kind != CardCategory.SLOT)
				continue;
			Integer capacity;
			synchronized (this)
			{
				capacity = (Integer)capacities.get(new Integer(location.index));
			}
			// A slot not yet answered, or one with capacity 0, gives no item.
			if (capacity != null && capacity.intValue() > 0)
				licensed.add(new Item(location, true, location.getName(), capacity.toString(), null, null));
		}
		// The selection is rebuilt in full on every reply.
		setSelection((Item[])licensed.toArray(new Item[licensed.size()]));
		loadFinished();
	}
}
