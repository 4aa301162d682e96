package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * The name and value pairs that an export writes, kept in the map it was made from.
 */
public class DataMap extends AbstractMap
{
    private final Map entries;

    /**
     * The map is kept, not copied, so a change through either one shows in both.
     */
    public DataMap(Map entries)
    {
        if (entries == null)
        {
            throw new NullPointerException();
        }
        this.entries = entries;
    }

    public Object put(Object key, Object value)
    {
        return entries.put(key, value);
    }

    public Object get(Object key)
    {
        return entries.get(key);
    }

    public Object remove(Object key)
    {
        return entries.remove(key);
    }

    /**
     * AbstractMap builds size, lookup and iteration on this entry set of the kept map.
     */
    public Set entrySet()
    {
        return entries.entrySet();
    }
}
