package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ListenerRegistry
{
	private final Map listenerMap = new HashMap();
	/**
	 * Sorted snapshot of the keys. Null means it must be rebuilt, and only the addition of a new
	 * key clears it. Every caller gets the same array.
	 */
	private NamedIconItem cachedKeys[] = null;
	/**
	 * Starts as an empty array rather than null, so refreshActive can compare against it on the
	 * first call.
	 */
	public NamedIconItem activeKeys[] = new NamedIconItem[0];

	public ListenerRegistry()
	{
	}

// Get all the  Listener Keys.
// @return cachedKeys Array of All the listener ket objects.
// @see NamedIconItem
	public NamedIconItem[] getKeys()
	{
		if (cachedKeys == null)
		{
			List allListenerKeys = new ArrayList(listenerMap.keySet());
			// Keys must be mutually comparable, or the sort throws ClassCastException.
			Collections.sort(allListenerKeys);
			cachedKeys = (NamedIconItem[])allListenerKeys.toArray(new NamedIconItem[allListenerKeys.size()]);
		}

		return cachedKeys;
	}

// Recomputes the sorted keys whose entries are active.
// @return changeState Boolean indicator of if the active keys have changed. 
	public boolean refreshActive()
	{
		//Create a temporary list to obtain the active keys defined by the refresh.
		List activeListenerKeys = new ArrayList();
		ListenerRegistry$Entry listenerRecord;
		for (Iterator it = listenerMap.keySet().iterator(); it.hasNext();)
		{
			NamedIconItem tmpRecordAction = (NamedIconItem)it.next();
			listenerRecord = (ListenerRegistry$Entry)listenerMap.get(tmpRecordAction);
			if (listenerRecord.isActive())
			{
				activeListenerKeys.add(tmpRecordAction);
			}
		}
		//Obtain a sorted record list of the active keys.
		Collections.sort(activeListenerKeys);
		NamedIconItem activeUpdatedKeys[] = (NamedIconItem[])activeListenerKeys.toArray(new NamedIconItem[activeListenerKeys.size()]);
		//Determine if the active keys have changed by the new refresh.
		boolean changeState = !Preconditions.sameContents(activeUpdatedKeys, activeKeys);

		//Store the active listener keys.
		activeKeys = activeUpdatedKeys;
		return changeState;
	}

// Add a listener for the source object.
// @param sourceObject Source event object that is firing events.
// @param eventListener Listener to attach to the event source object.
// @see ListenerRegistry$Entry
	public void addListener(NamedIconItem sourceObject, ChangeListener2 eventListener)
	{
		ListenerRegistry$Entry listenerRecord;
		//Determine if the source object is already contained in the key set.
		if (!listenerMap.containsKey(sourceObject))
		{
			//Create a new entry for the source object.
			listenerRecord = new ListenerRegistry$Entry(null);
			listenerMap.put(sourceObject, listenerRecord);
			cachedKeys = null;
		}
		else
		{
			listenerRecord = (ListenerRegistry$Entry)listenerMap.get(sourceObject);
		}
		listenerRecord.attach(eventListener);
	}
}
// ListenerRegistry maps source objects to entries to which listeners are attached.

/** The conditions attached to one key of a ListenerRegistry; active while any of them is met. */
final class ListenerRegistry$Entry
{
	private final List conditions = new ArrayList();

	ListenerRegistry$Entry(Object unused)
	{
	}

	void attach(ChangeListener2 condition)
	{
		conditions.add(condition);
	}

	boolean isActive()
	{
		for (Iterator it = conditions.iterator(); it.hasNext();)
		{
			if (((ChangeListener2)it.next()).isMet())
			{
				return true;
			}
		}
		return false;
	}
}
