package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each key to the list of values added for it, in the order added and without repeats.
 * addReverse records the opposite direction, each value to the keys it was added under.
 */
public final class PathMultimap
{
	/**
	 * values maps each key to its values; only add fills it.
	 */
	private final Map values = new HashMap();
	/**
	 * keys maps each value to its keys; only addReverse fills it.
	 */
	private final Map keys = new HashMap();

	public final synchronized void add(Object key, Object value)
	{
		put(values, key, value);
	}

	public final synchronized void addReverse(Object key, Object value)
	{
		put(keys, value, key);
	}

	/**
	 * The values added for key, or null when none was.
	 */
	public final synchronized List get(Object key)
	{
		// This is the list the map keeps, not a copy, so later adds for the key show up in it.
		return (List) values.get(key);
	}

	public final synchronized void clear()
	{
		values.clear();
		keys.clear();
	}

	/**
	 * The callers hold the lock, and the list for from is made when first needed.
	 */
	private static void put(Map map, Object from, Object to)
	{
		List list = (List) map.get(from);
		if (list == null)
		{
			list = new ArrayList();
			map.put(from, list);
		}
		// A repeated pair is dropped, so the list keeps its first position; the scan is linear in
		// the list's length.
		if (!list.contains(to))
			list.add(to);
	}
}
