package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The physical components model: the cards configured for each location of the chassis (the
 * plug-in table that the handler reads from the terminal and writes back) beside the cards that
 * the detected components sensor finds there. The chassis variant comes from the terminal type.
 */
public class PhysicalComponents extends StatefulModel implements Source, ObjectDirectory, ListenableModel, ComponentDataSource, ComponentRef, PhysicalComponentInfo
{
	private final TerminalTarget terminal;
	private final LocationConfigModel detected;
	/**
	 * Keyed by location, in the order of the plug-in table.
	 */
	private final Map configured = new LinkedHashMap();
	/**
	 * Guarded by its own lock and not by this model's.
	 */
	private final List nodeListeners = new ArrayList();
	private ConfigSource handler;
	private Refreshable2 refreshable;

	public PhysicalComponents(Context context, TerminalTarget terminal, LocationConfigModel detected)
	{
		super(context);
		Preconditions.checkNotNull(terminal, detected);
		this.terminal = terminal;
		this.detected = detected;
		register(terminal);
		register(detected);
	}

	public final void setHandler(ConfigSource handler)
	{
		synchronized (this)
		{
			this.handler = handler;
		}
		// setDataSource is called after the lock is released.
		setDataSource(handler);
	}

	public final synchronized void setRefreshable(Refreshable2 refreshable)
	{
		this.refreshable = refreshable;
	}

	/**
	 * The chassis variant of the terminal.
	 */
	public final BuilderOptions getGroup()
	{
		return terminal.getGroup();
	}

	// ---- Source

	public final void setPlugIns(NodeEntry[] plugIns)
	{
		synchronized (this)
		{
			// The table replaces all configured cards, and a location listed twice keeps the later
			// entry.
			configured.clear();
			for (int i = 0; i < plugIns.length; i++)
				configured.put(plugIns[i].getLocation(), plugIns[i]);
		}
		// Both kinds of listener are told after the lock is released.
		fireChanged();
		fireNodesChanged();
	}

	public final PhysicalLocation[] getLocations()
	{
		BuilderOptions group = getGroup();
		List result = new ArrayList();
		// The order is one IDU, then every slot, then an ODU for each slot, then extraCount fans;
		// getComponents follows it.
		addLocations(result, group, CardCategory.IDU, 1);
		addLocations(result, group, CardCategory.SLOT, group.slotCount());
		addLocations(result, group, CardCategory.ODU, group.slotCount());
		addLocations(result, group, CardCategory.FAN, group.extraCount);
		return (PhysicalLocation[])result.toArray(new PhysicalLocation[result.size()]);
	}

	private static void addLocations(List result, BuilderOptions group, CardCategory kind, int count)
	{
		for (int i = 1; i <= count; i++)
		{
			// A location that PhysicalLocation.of rejects for this variant is left out.
			try
			{
				result.add(PhysicalLocation.of(group, kind, i));
			}
			catch (IllegalArgumentException e)
			{
			}
		}
	}

	public final PhysicalLocation findLocation(String name)
	{
		// Matched by full or short name; the first match in getLocations order wins, and no match
		// gives null.
		PhysicalLocation[] locations = getLocations();
		for (int i = 0; i < locations.length; i++)
			if (locations[i].getName().equals(name) || locations[i].shortName.equals(name))
				return locations[i];
		return null;
	}

	/**
	 * The configured card of each location, or the detected one where none is configured.
	 */
	public final PhysicalComponent[] getComponents()
	{
		// A location with neither a configured nor a detected card is left out.
		PhysicalLocation[] locations = getLocations();
		List result = new ArrayList();
		for (int i = 0; i < locations.length; i++)
		{
			NodeEntry entry = findCard(locations[i]);
			if (entry != null)
				result.add(entry);
		}
		return (PhysicalComponent[])result.toArray(new PhysicalComponent[result.size()]);
	}

	public final NodeEntry findCard(PhysicalLocation location)
	{
		NodeEntry entry = getNodeEntry(location);
		return entry != null ? entry : getNodeValue(location);
	}

	/**
	 * The plug-in table is laid out for the chassis variant.
	 */
	public final BuilderOptions getConfigMode()
	{
		return getGroup();
	}

	// ---- ObjectDirectory

	public final PhysicalLocation[] getNodes()
	{
		return getLocations();
	}

	/**
	 * The card configured at the location, or null.
	 */
	public final synchronized NodeEntry getNodeEntry(PhysicalLocation node)
	{
		return (NodeEntry)configured.get(node);
	}

	/**
	 * The card the detected components sensor found at the location, or null.
	 */
	public final NodeEntry getNodeValue(PhysicalLocation node)
	{
		return detected.getSlot(node);
	}

	/**
	 * Takes the configured card out of the location; the change is an edit to apply.
	 */
	public final void removeNode(PhysicalLocation node)
	{
		Object removed;
		synchronized (this)
		{
			// Removing an absent card changes nothing and tells no one.
			removed = configured.remove(node);
		}
		if (removed != null)
		{
			reloadData(true);
			fireNodesChanged();
		}
	}

	public final PhysicalLocation findNode(String name)
	{
		return findLocation(name);
	}

	/**
	 * A location is flagged while a card is configured for it that the terminal does not detect.
	 */
	public final boolean isNodeVisible(PhysicalLocation node)
	{
		return getNodeEntry(node) != null && getNodeValue(node) == null;
	}

	public final boolean isNodeReadable(PhysicalLocation node)
	{
		// Readable only where a card is detected.
		return getNodeValue(node) != null;
	}

	/**
	 * A location is locked while the card found there is not the card configured for it.
	 */
	public final boolean isNodeLocked(PhysicalLocation node)
	{
		NodeEntry entry = getNodeEntry(node);
		NodeEntry found = getNodeValue(node);
		// Only the types are compared, and a missing card on either side never locks.
		return entry != null && found != null && entry.getType() != found.getType();
	}

	public final boolean isNodeActive(PhysicalLocation node)
	{
		NodeEntry entry = findCard(node);
		// The configured card is taken first, as in findCard.
		return entry != null && entry.isActive();
	}

	public final NodeType getNodeType(PhysicalLocation node)
	{
		NodeEntry entry = findCard(node);
		return entry == null ? null : entry.getType();
	}

	public final void addNodeListener(Listener listener)
	{
		synchronized (nodeListeners)
		{
			// Adding a listener twice keeps a single registration.
			if (!nodeListeners.contains(listener))
				nodeListeners.add(listener);
		}
	}

	public final void addNodeListener(UpdateCallback callback)
	{
		// fireNodesChanged tells only UpdateCallback listeners.
		addNodeListener((Listener)callback);
	}

	private void fireNodesChanged()
	{
		Object[] copy;
		synchronized (nodeListeners)
		{
			// Listeners are told from a copy, so one of them may add listeners while being told.
			copy = nodeListeners.toArray();
		}
		for (int i = 0; i < copy.length; i++)
			if (copy[i] instanceof UpdateCallback)
				((UpdateCallback)copy[i]).onUpdate();
	}

	/**
	 * A change of the detected cards or the terminal type changes the nodes.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		super.refreshFromModel(event);
		fireNodesChanged();
	}

	/**
	 * Drops the edits by reading the plug-in table again.
	 */
	public void revert()
	{
		Refreshable2 source;
		synchronized (this)
		{
			source = refreshable;
		}
		// The table is read again only while shown and loaded, and super.revert runs in every
		// case.
		if (source != null && showing && isLoaded())
			source.refresh();
		super.revert();
	}
}
