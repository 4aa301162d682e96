package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The models that a panel asked for by key, as the logical component model found them for one
 * component. A key with no model is absent and reads as null.
 */
public class ContextSource
{
    /**
     * A linked map, so getEntries and toString keep the order the models were added in.
     */
    private final Map models = new LinkedHashMap();

    public ContextSource()
    {
    }

    public final void add(ConfigKey key, LogicalComponent component, ModelListener2 model)
    {
        if (key == null || model == null)
        {
            throw new NullPointerException();
        }
        // Adding a key again replaces its model but keeps the key's first place in the order.
        models.put(key, model);
    }

    public final Object get(ConfigKey key)
    {
        return models.get(key);
    }

    /**
     * lookup, getModel and getData are further names for get.
     */
    public final Object lookup(ConfigKey key)
    {
        return get(key);
    }

    public final Object getModel(ConfigKey key)
    {
        return get(key);
    }

    public final Object getData(ConfigKey key)
    {
        return get(key);
    }

    public final ModelListener2[] getEntries()
    {
        // Example: three models added give an array of three, in the order they were added.
        ModelListener2[] entries = new ModelListener2[models.size()];
        int i = 0;
        for (Iterator it = models.values().iterator(); it.hasNext(); ++i)
        {
            entries[i] = (ModelListener2) it.next();
        }
        return entries;
    }

    /**
     * Has each model found read its data again, as Refresh does (BaseModel.reread).
     */
    public final void reread()
    {
        for (Iterator it = models.values().iterator(); it.hasNext();)
        {
            Object model = it.next();
            // Only BaseModel instances can be reread; other models are left as they are.
            if (model instanceof BaseModel)
            {
                ((BaseModel) model).reread();
            }
        }
    }

    /**
     * True when every model found is available; an empty source is available.
     */
    public final boolean isAvailable()
    {
        for (Iterator it = models.values().iterator(); it.hasNext();)
        {
            // Stops at the first model that is not available.
            if (!((ModelListener2) it.next()).isAvailable())
            {
                return false;
            }
        }
        return true;
    }

    public String toString()
    {
        return "ContextSource" + models.keySet();
    }
}
