package unnamed;

/**
 * Key of one model that a panel needs: the component type and the qualifier that picks one of
 * several models of that type. Two keys with equal type and name are equal.
 */
public class ConfigKey
{
    public final ComponentType type;

    public final ConfigName name;

    public ConfigKey(ComponentType type, ConfigName name)
    {
        // Both parts are refused if null, so equals and hashCode never meet null.
        if (type == null || name == null)
        {
            throw new NullPointerException();
        }
        this.type = type;
        this.name = name;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof ConfigKey))
        {
            return false;
        }
        ConfigKey that = (ConfigKey) other;
        return type.equals(that.type) && name.equals(that.name);
    }

    public int hashCode()
    {
        // Combines both parts, matching equals.
        return 31 * type.hashCode() + name.hashCode();
    }

    public String toString()
    {
        return type + "[" + name + "]";
    }
}
