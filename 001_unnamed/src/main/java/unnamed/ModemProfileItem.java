/*
 * Wraps one managed modem profile setting for a device address inside a group that reports changes
 * to the given listener. The setting starts as Unknown and marked dirty. getValue and isUnknown
 * both read the setting's current enum value.
 */
package unnamed;

public final class ModemProfileItem
    implements Item2
{
    private final ManagedEnumerationGroup group;
    private ManagedEnumeration profile;


    public ModemProfileItem(ModemProfileProvider provider, ChangeListener3 listener, Address address)
    {
        group = new ManagedEnumerationGroup( listener );
        // The capability code comes from the provider, and Unknown is the starting value.
        profile = new ManagedEnumeration( ModemProfile.modemProfileProperty, "Modem Profile", ModemProfileProvider.getCapabilityCode( provider ), address, ModemProfile.unknownProfile );
        profile.setDirty( true );
        group.add( profile );
    }


    /**
     * The cast assumes the enumeration holds only ModemProfile values.
     */
    public final ModemProfile getValue()
    { return (ModemProfile) profile.getEnumValue(); }

    public final ManagedEnumerationGroup getGroup() { return group; }

    public final boolean isUnknown() { return profile.getEnumValue().equals( ModemProfile.unknownProfile ); }
}
