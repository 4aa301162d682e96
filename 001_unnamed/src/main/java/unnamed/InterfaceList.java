package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The IP interfaces the terminal has: the Ethernet and maintenance ports, and the NMS channel of
 * each radio (RAC) in a plug-in slot of the logical components. The list is rebuilt when the
 * components change; an interface whose card has gone is marked absent and dropped, and listeners
 * are told whenever the set changes.
 */
public class InterfaceList extends BaseModel
{
	private final LogicalComponents components;
	private final List interfaces = new ArrayList();

	public InterfaceList(Context context, CircuitSensor auxPortCircuits, LogicalComponents components)
	{
		super(context);
		this.components = components;
		register(auxPortCircuits);
		register(components);
		interfaces.add(new NetworkInterface(InterfaceType.ethernet, false));
		interfaces.add(new NetworkInterface(InterfaceType.maintenance, false));
	}

	public void load()
	{
		rebuild();
		super.load();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		if (rebuild())
			fireChanged();
	}

	/**
	 * @return true when an interface came or went.
	 */
	private boolean rebuild()
	{
		List wanted = new ArrayList();
		LogicalComponent[] all = ((ComponentRegistry)components).getComponents();
		// A null component array counts as no components, so every interface rebuild does not skip
		// is then dropped.
		for (int i = 0; all != null && i < all.length; i++)
		{
			PhysicalLocation location = all[i].getPrimaryLocation();
			// Only RAC cards whose primary location is a plug-in slot get an interface. Components
			// with no location are skipped.
			if (all[i].getState() == CardType.RAC && location != null && location.kind == CardCategory.SLOT)
				wanted.add(InterfaceType.fromSlot(location));
		}
		boolean changed = false;
		// The list changes only under the lock on this, which find and getInterfaces also take.
		// The components are read before the lock is taken.
		synchronized (this)
		{
			for (Iterator it = interfaces.iterator(); it.hasNext();)
			{
				NetworkInterface ix = (NetworkInterface)it.next();
				// Interfaces for which isUnbound holds are never dropped or matched here.
				if (ix.isUnbound())
					continue;
				// remove takes one copy of the type out of wanted. What is left afterwards are the
				// types that have no interface yet.
				if (!wanted.remove(ix.getType()))
				{
					ix.setPresent(false);
					it.remove();
					changed = true;
				}
			}
			for (Iterator it = wanted.iterator(); it.hasNext();)
			{
				InterfaceType type = (InterfaceType)it.next();
				// Stops a second interface of one type, such as a type held by a skipped interface
				// or a slot type listed twice.
				if (find(type) == null)
				{
					interfaces.add(new NetworkInterface(type, true));
					changed = true;
				}
			}
		}
		return changed;
	}

	public final synchronized NetworkInterface[] getInterfaces()
	{
		// Returns a copy, so callers can walk it while a rebuild changes the list.
		return (NetworkInterface[])interfaces.toArray(new NetworkInterface[interfaces.size()]);
	}

	public final NetworkInterface[] getAll()
	{
		return getInterfaces();
	}

	/**
	 * The interface of the type, or null when the terminal has none.
	 */
	public final synchronized NetworkInterface find(InterfaceType type)
	{
		for (Iterator it = interfaces.iterator(); it.hasNext();)
		{
			NetworkInterface ix = (NetworkInterface)it.next();
			if (ix.getType() == type)
				return ix;
		}
		return null;
	}

	public final NetworkInterface findByType(InterfaceType type)
	{
		return find(type);
	}
}
