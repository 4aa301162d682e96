package unnamed;

/**
 * Model key that a page panel lists among its settings: a component type and its qualifier.
 */
public class Setting extends ConfigKey
{
    public Setting(ComponentType type, ConfigName name)
    {
        // Type and qualifier go to ConfigKey unchanged; nothing is added.
        super(type, name);
    }
}
