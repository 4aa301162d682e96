package unnamed;

/**
 * Boolean flag of a terminal record, such as the invalid or inaccurate mark of a history bucket or
 * the link-up state of a port; it travels on the wire as an integer.
 */
public class BooleanSetting extends BooleanSettingBase
{
    public BooleanSetting(String name, IdentifiedRecord type, Address address)
    {
        super(name, type, address);
    }

    /**
     * inverted selects the availability codec; dirty marks the value as unsaved from the start.
     */
    public BooleanSetting(String name, IdentifiedRecord type, Address address, boolean initial, boolean dirty, boolean inverted)
    {
        super(name, type, address, initial, dirty, inverted);
    }
}
