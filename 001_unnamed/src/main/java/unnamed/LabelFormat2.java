package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The naming model of the terminal: the names given to its contexts (slots, protected pairs),
 * and the name shown for each: the name given to it, else the name of the connection (such as a
 * protected pair) the location is an end of, or else the terminal's name followed by the card
 * found at the location. It follows the protection, physical components and identity
 * models, whose changes alter the names shown.
 */
public class LabelFormat2 extends BaseModel implements ContextNameSource, PropertyStore, ConnectionListener2
{
	private final ComponentRef protection;
	private final ComponentRef physical;
	private final IdentityModel identity;
	/**
	 * names maps a ContextId to its given name; connections maps each end to its connection's
	 * name. Both are only touched under this lock.
	 */
	private final Map names = new HashMap();
	private final Map connections = new HashMap();

	public LabelFormat2(Context context, ComponentRef protection, ComponentRef physical, IdentityModel identity)
	{
		super(context);
		Preconditions.checkNotNull(protection, physical, identity);
		this.protection = protection;
		this.physical = physical;
		this.identity = identity;
		register(protection);
		register(physical);
		register(identity);
	}

	/**
	 * A label made of a name and its description, such as "Slot 1 (RAC)"; the name alone when
	 * there is no description.
	 */
	public static String formatLabel(String name, String description)
	{
		String text = name == null ? "" : name;
		// Examples: ("Slot 1", "RAC") gives "Slot 1 (RAC)", ("Slot 1", "Slot 1") gives "Slot 1",
		// and (null, "RAC") gives "RAC".
		if (description == null || description.length() == 0 || description.equals(text))
			return text;
		return text.length() == 0 ? description : text + " (" + description + ")";
	}

	public final synchronized String get(ContextId key)
	{
		return (String)names.get(key);
	}

	public final void put(ContextId key, String value)
	{
		synchronized (this)
		{
			// A null value removes the given name, so the derived name shows again.
			if (value == null)
				names.remove(key);
			else
				names.put(key, value);
		}
		fireChanged();
	}

	public final String getName(ContextId context)
	{
		String given = get(context);
		if (given != null)
			return given;
		PhysicalLocation location;
		// A key that is not a location gives null rather than an exception.
		try
		{
			location = PhysicalLocation.fromKey(context);
		}
		catch (RuntimeException e)
		{
			return null;
		}
		if (location == null)
			return null;
		String connected;
		synchronized (this)
		{
			connected = (String)connections.get(location);
		}
		if (connected != null)
			return connected;
		String terminal = identity.getName();
		NodeEntry card = physical instanceof Source ? ((Source)physical).findCard(location) : null;
		String part = card == null ? location.getName() : card.getName() + " (" + location.getName() + ")";
		// Example: terminal "T1" with card "RAC" at "Slot 1" gives "T1 RAC (Slot 1)". An empty
		// terminal name drops the prefix, giving "RAC (Slot 1)".
		return terminal.length() == 0 ? part : terminal + " " + part;
	}

	public final void connectionAdded(Object descriptor, CircuitPoint firstEnd, CircuitPoint secondEnd)
	{
		// Both ends get the same name. Example: ends "Slot 1" and "Slot 2" with descriptor "P"
		// give "Slot 1 / Slot 2 (P)".
		String name = firstEnd.getName() + " / " + secondEnd.getName() + (descriptor == null ? "" : " (" + descriptor + ")");
		synchronized (this)
		{
			connections.put(firstEnd, name);
			connections.put(secondEnd, name);
		}
		fireChanged();
	}

	public final void connectionRemoved(CircuitPoint firstEnd, CircuitPoint secondEnd, Object descriptor)
	{
		synchronized (this)
		{
			connections.remove(firstEnd);
			connections.remove(secondEnd);
		}
		fireChanged();
	}

	/**
	 * The ends are the same, so only the names change.
	 */
	public final void connectionChanged(Object oldDescriptor, Object newDescriptor)
	{
		// No ends are given, so every name ending in the old descriptor is rewritten. Example:
		// "Slot 1 / Slot 2 (P)" with a null new descriptor becomes "Slot 1 / Slot 2".
		String from = " (" + oldDescriptor + ")";
		String to = newDescriptor == null ? "" : " (" + newDescriptor + ")";
		synchronized (this)
		{
			for (java.util.Iterator it = connections.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				String name = (String)entry.getValue();
				if (name.endsWith(from))
					entry.setValue(name.substring(0, name.length() - from.length()) + to);
			}
		}
		fireChanged();
	}
}
