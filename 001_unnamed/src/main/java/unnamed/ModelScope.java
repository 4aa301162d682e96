package unnamed;

/**
 * The scope qualifiers under which a model is looked up: the local unit's own model or the one
 * shared by the terminal.
 */
public final class ModelScope
{
    /**
     * The same objects as the ConfigName constants, so either spelling compares equal.
     */
    public static final ConfigName LOCAL = ConfigName.LOCAL;

    public static final ConfigName SHARED = ConfigName.SHARED;

    private ModelScope()
    {
    }
}
