/*
 * A configuration table that shows the current modem profile. A single ManagedEnumeration at
 * address 0 starts as Unknown and belongs to a group that serves as the table's row source. Any
 * change in that group, or a property change event, triggers refresh. The profile provider
 * supplies the available profiles and is also attached as a child node and model listener.
 */
package unnamed;

public final class ModemProfilePanel
	extends ConfigTable
    implements ModemProfileView
{
	/**
	 * The group's listener refreshes the whole panel on each change to its entries.
	 */
	private ManagedEnumerationGroup changeSupport = new ManagedEnumerationGroup( new ChangeListener3() {
		public final void onChange(ChangeEvent2 pz) { ModemProfilePanel.this.refresh(); } } );

    private final ManagedEnumeration currentProfile = new ManagedEnumeration(
		ModemProfile.modemProfileProperty, "current modem profile", CapabilityCode.modemProfile, new Address(0),
		ModemProfile.unknownProfile );

    private ModemProfileProvider profileSource;

    public ModemProfilePanel(Context parentContext, ConfigNode node, ConfigLink link, ModemProfileProvider profileSource)
    {
        super( parentContext, node, link );

		this.profileSource = profileSource;

		// The current-profile entry is the only member of the group used as the row source.
		this.changeSupport.add( this.currentProfile );


		this.setRowSource( this.changeSupport );


        // Both casts throw ClassCastException unless the provider also implements ChildNode and
        // ModelListener2.
        this.addChildNode( (ChildNode) this.profileSource );
        this.addModelListener( (ModelListener2) this.profileSource );
    }


    public final ModemProfile getCurrentProfile()
    {
        return (ModemProfile) this.currentProfile.getEnumValue();
    }


    public final ModemProfile[] getProfiles()
    {
        return this.profileSource.getProfiles();
    }


    public final void onPropertyChanged( ChangeEvent4 ce )
    {
        this.refresh();
    }
}
