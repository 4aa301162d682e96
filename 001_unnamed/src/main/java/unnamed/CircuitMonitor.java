package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Watches the circuits between the cards of the protected pairs of a component registry: on
 * every change of the registry the circuits are read again, sorted by start point, end point and
 * name, and the monitor's handlers are told. Every change of a watched source is logged as a
 * CHANGE action.
 */
public class CircuitMonitor implements EventSource
{
	private final ComponentRegistry registry;
	private final ListenerList handlers = new ListenerList();
	private final List log = Collections.synchronizedList(new ArrayList());
	private List circuits = new ArrayList();

	public CircuitMonitor(ComponentRegistry registry)
	{
		Preconditions.checkNotNull(registry);
		this.registry = registry;
		// Only a registry that is an EventSource is followed; any other registry keeps the
		// circuits read below, and they are never read again.
		if (registry instanceof EventSource)
		{
			((EventSource)registry).addListener(new CircuitRefreshHandler(this, null));
			((EventSource)registry).addListener(new CircuitChangeLogger(this, null));
		}
		// Reads the circuits once, so getCircuits has them before the first change; the monitor's
		// handlers are not told of this first read.
		refresh();
	}

	public final void addListener(EventHandler listener)
	{
		handlers.add(listener);
	}

	public final void removeListener(EventHandler listener)
	{
		handlers.remove(listener);
	}

	public final synchronized CircuitComparable[] getCircuits()
	{
		return (CircuitComparable[])circuits.toArray(new CircuitComparable[circuits.size()]);
	}

	public final ActionRecord[] getActions()
	{
		synchronized (log)
		{
			// Holding the log's lock makes size and toArray one step, so the array is exactly as
			// long as the log.
			return (ActionRecord[])log.toArray(new ActionRecord[log.size()]);
		}
	}

	private void refresh()
	{
		LogicalComponent[] components = registry.getComponents();
		List next = new ArrayList();
		for (int i = 0; i < components.length; i++)
		{
			NodeEntry[] entries = components[i].components;
			// Only a component with two or more cards makes a circuit, from its first card's
			// location to its second's; any further cards are left out.
			if (entries.length > 1)
			{
				next.add(new CircuitComparable(components[i].getName(), entries[0].getLocation(),
					entries[1].getLocation(), components[i].getProtectionType()));
			}
		}
		// Sorting runs outside the lock, and only the swap of the finished list is locked, so
		// getCircuits never sees a list half built.
		Collections.sort(next, new CircuitComparator(null));
		synchronized (this)
		{
			circuits = next;
		}
	}

	private void updateState()
	{
		handlers.fire(new ChangeEvent4(this, "circuits"));
	}

	public static void refresh(CircuitMonitor monitor)
	{
		monitor.refresh();
	}

	public static void updateState(CircuitMonitor monitor)
	{
		monitor.updateState();
	}

	/**
	 * The log of the monitor; its CHANGE handler adds to it.
	 */
	public static List getLog(CircuitMonitor monitor)
	{
		return monitor.log;
	}
}
