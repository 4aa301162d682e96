package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The models handed to a view or derived model when it is bound, each stored under the key the
 * view asked for (a ConfigKey or a Setting), or under a key and an element for models that exist
 * once per element.
 */
public class Params
{
	/**
	 * Keeps put order for getDependencies. Putting a key again replaces the model but keeps the
	 * key's first position.
	 */
	private final Map models = new LinkedHashMap();

	public final void put(Object key, Object model)
	{
		models.put(key, model);
	}

	public final void put(Object key, Object element, Object model)
	{
		// The two-part key is a list, so it equals any list of equal key and element, including a
		// List passed as a plain key.
		models.put(Arrays.asList(new Object[] { key, element }), model);
	}

	/**
	 * The model stored under the key, or null if there is none.
	 */
	public final Object get(Object key)
	{
		// Also null when null was stored under the key.
		return models.get(key);
	}

	/**
	 * The model stored under the key for the given element, or null if there is none.
	 */
	public final Object get(Object key, Object element)
	{
		return models.get(Arrays.asList(new Object[] { key, element }));
	}

	public final Object getModel(Object key)
	{
		return get(key);
	}

	/**
	 * Every stored model that can be listened to, in the order they were put.
	 */
	public final ModelListener2[] getDependencies()
	{
		final List result = new ArrayList();
		for (Iterator it = models.values().iterator(); it.hasNext();)
		{
			final Object model = it.next();
			// contains uses equals, so a model stored under several keys is listed once.
			if (model instanceof ModelListener2 && !result.contains(model))
				result.add(model);
		}
		return (ModelListener2[]) result.toArray(new ModelListener2[result.size()]);
	}
}
