package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wmt.common.framework.EventOID;

/**
 * Model holding the event definitions of a terminal, in the order they were added and looked up
 * by OID. It becomes available once the catalogue that fills it is attached; listeners are then
 * told that the definitions changed.
 */
public class EventRegistry implements ModelListener2, AlarmDefinitions, TributaryHolder, ComputedAttributeSource, DeviceDescriptor
{
	private final Object owner;
	private final Object context;
	/**
	 * Kept in step with byOid by add and clear. A second definition with the same OID replaces the
	 * first in the map, but both stay in the list.
	 */
	private final List definitions = new ArrayList();
	private final Map byOid = new HashMap();
	private final List listeners = new ArrayList();
	private EventGroup catalogue;

	public EventRegistry(Object owner, Object context)
	{
		this.owner = owner;
		this.context = context;
	}

	public final synchronized void add(EventDefinition definition)
	{
		definitions.add(definition);
		byOid.put(definition.oid, definition);
	}

	public final synchronized void clear()
	{
		definitions.clear();
		byOid.clear();
	}

	/**
	 * The definition of the event with this OID, or null when the catalogue has none.
	 */
	public final synchronized EventDefinition find(EventOID oid)
	{
		return (EventDefinition) byOid.get(oid);
	}

	public final synchronized EventDefinition[] getDefinitions()
	{
		// A new array on each call; changes to it do not reach the registry.
		return (EventDefinition[]) definitions.toArray(new EventDefinition[definitions.size()]);
	}

	/**
	 * The name of the first definition, the root of the tree the definitions form (such as
	 * "Tributary card"); the context's name while there are none.
	 */
	public final synchronized String getName()
	{
		// String.valueOf keeps a null context from throwing; "null" is returned then.
		return definitions.isEmpty() ? String.valueOf(context) : ((EventDefinition) definitions.get(0)).name;
	}

	/**
	 * The OID of the first definition, under which the others lie; null while there are none.
	 */
	public final synchronized EventOID getEventRoot()
	{
		return definitions.isEmpty() ? null : ((EventDefinition) definitions.get(0)).oid;
	}

	/**
	 * All five setters do the same thing: attach the group and tell the listeners.
	 */
	public final void setListener(EventGroup group)
	{
		attach(group);
	}

	public final void setHandler(EventGroup group)
	{
		attach(group);
	}

	public final void setCodec(EventGroup group)
	{
		attach(group);
	}

	public final void setProcessor(EventGroup group)
	{
		attach(group);
	}

	public final void setUpdater(EventGroup group)
	{
		attach(group);
	}

	private void attach(EventGroup group)
	{
		synchronized (this)
		{
			catalogue = group;
		}
		// Told outside the lock, and even when the same group is attached again.
		fireChanged();
	}

	public final synchronized EventGroup getCatalogue()
	{
		return catalogue;
	}

	public final synchronized boolean isAvailable()
	{
		return catalogue != null;
	}

	/**
	 * The definitions count as loaded once their catalogue is attached.
	 */
	public final boolean isLoaded()
	{
		return isAvailable();
	}

	public final synchronized void addListener(EventHandler listener)
	{
		// A listener added twice is still told only once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final synchronized void removeListener(EventHandler listener)
	{
		listeners.remove(listener);
	}

	private void fireChanged()
	{
		List copy;
		synchronized (this)
		{
			// Copied under the lock, so a listener may add or remove listeners while it is being
			// told.
			copy = new ArrayList(listeners);
		}
		ChangeEvent4 event = new ChangeEvent4(this, "definitions");
		for (Iterator iterator = copy.iterator(); iterator.hasNext();)
			((EventHandler) iterator.next()).onEvent(event);
	}

	public String toString()
	{
		return "EventRegistry[" + context + ", " + definitions.size() + " definitions]";
	}
}
