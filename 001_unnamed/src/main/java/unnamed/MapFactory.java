package unnamed;

import java.util.Map;

/**
 * Makes the export data maps over a given backing map.
 */
public final class MapFactory
{
    private MapFactory()
    {
    }

    public static DataMap create(Map entries)
    {
        return new DataMap(entries);
    }

    public static DataMap fromMap(Map entries)
    {
        // Same as create.
        return create(entries);
    }

    public static DataMap of(Map entries)
    {
        // Same as create.
        return create(entries);
    }
}
