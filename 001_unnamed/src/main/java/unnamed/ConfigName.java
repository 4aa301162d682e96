/*
 * Holds a closed set of named qualifiers. The constructor is private, so only the constants
 * declared here can exist. Qualifiers compare and hash by their name string, which makes them
 * usable as the name half of a ConfigKey in hashed collections.
 */
package unnamed;

/**
 * Qualifier that tells apart several models of one component type (first and second unit, local
 * and peer, shared and current scope). Each constant is one name; two qualifiers are equal when
 * their names are equal. primary and secondary are other names of PRIMARY and SECONDARY, and
 * standard, the name pages ask for, is PRIMARY too.
 */
public final class ConfigName
{
    public static final ConfigName ACTIVE = new ConfigName("ACTIVE");
    public static final ConfigName CARD = new ConfigName("CARD");
    public static final ConfigName CHASSIS = new ConfigName("CHASSIS");
    public static final ConfigName CONFIG = new ConfigName("CONFIG");
    public static final ConfigName CONTROLLER = new ConfigName("CONTROLLER");
    public static final ConfigName CURRENT = new ConfigName("CURRENT");
    public static final ConfigName DASHBOARD = new ConfigName("DASHBOARD");
    public static final ConfigName DEFAULT = new ConfigName("DEFAULT");
    public static final ConfigName DETAILS = new ConfigName("DETAILS");
    public static final ConfigName FIELD = new ConfigName("FIELD");
    public static final ConfigName FIRST = new ConfigName("FIRST");
    public static final ConfigName LICENSING = new ConfigName("LICENSING");
    public static final ConfigName LIVE = new ConfigName("LIVE");
    public static final ConfigName LOCAL = new ConfigName("LOCAL");
    public static final ConfigName MODEL = new ConfigName("MODEL");
    public static final ConfigName PASSWORD = new ConfigName("PASSWORD");
    public static final ConfigName PEER = new ConfigName("PEER");
    public static final ConfigName PRIMARY = new ConfigName("PRIMARY");
    public static final ConfigName REPORTS = new ConfigName("REPORTS");
    public static final ConfigName RUNTIME = new ConfigName("RUNTIME");
    public static final ConfigName SECOND = new ConfigName("SECOND");
    public static final ConfigName SECONDARY = new ConfigName("SECONDARY");
    public static final ConfigName SENSOR = new ConfigName("SENSOR");
    public static final ConfigName SHARED = new ConfigName("SHARED");
    public static final ConfigName STATUS = new ConfigName("STATUS");
    public static final ConfigName THIRD = new ConfigName("THIRD");
    public static final ConfigName VIEW = new ConfigName("VIEW");
    /**
     * The lower-case names are separate qualifiers. String.equals is case-sensitive, so "current"
     * is not equal to CURRENT, "local" not to LOCAL, and "view" not to VIEW.
     */
    public static final ConfigName current = new ConfigName("current");
    public static final ConfigName defaultName = new ConfigName("defaultName");
    public static final ConfigName installed = new ConfigName("installed");
    public static final ConfigName local = new ConfigName("local");
    public static final ConfigName main = new ConfigName("main");
    /**
     * Is the same object as PRIMARY, so == and equals both hold between them. The same is true of
     * secondary with SECONDARY and of standard with PRIMARY.
     */
    public static final ConfigName primary = PRIMARY;
    public static final ConfigName result = new ConfigName("result");
    public static final ConfigName secondary = SECONDARY;
    public static final ConfigName softwareVersions = new ConfigName("softwareVersions");
    public static final ConfigName standard = PRIMARY;
    public static final ConfigName terminal = new ConfigName("terminal");
    public static final ConfigName view = new ConfigName("view");
    public static final ConfigName vlanPorts = new ConfigName("vlanPorts");

    private final String name;

    /**
     * Being private, the constructor stops callers from making a qualifier that merely equals a
     * constant by name.
     */
    private ConfigName(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof ConfigName))
        {
            return false;
        }
        // All the name strings declared here differ, so two qualifiers are equal only when they
        // are the same constant or one of its aliases.
        return name.equals(((ConfigName) other).name);
    }

    public int hashCode()
    {
        // Hashes the same string that equals compares, so equal qualifiers always land in the same
        // bucket.
        return name.hashCode();
    }

    public String toString()
    {
        // Gives the bare name. ConfigKey.toString therefore prints a key of some type T with
        // PRIMARY (or its alias standard) as "T[PRIMARY]".
        return name;
    }
}
