package unnamed;

/**
 * Represents VLAN handling modes.
 */
public class VlanMode extends LookupEnum
{
	/** No change to VLAN IDs */
	public static final VlanMode TRANSPARENT = new VlanMode("Transparent", 0,
			Icons.TRANSPARENT, "No change to VLAN IDs.");

	/** Frames that have no VLAN tags are dropped */
	public static final VlanMode DROP_UNTAGGED = new VlanMode("Drop Untagged Frame",
			1, Icons.DROP_UNTAGGED,
			"Frames that have no VLAN tags are dropped.");

	/** Untagged frames are tagged with the port VLAN ID */
	public static final VlanMode TAG_UNTAGGED = new VlanMode("Tag Untagged Frame",
			2, Icons.TAG_UNTAGGED,
			"Untagged frames are tagged with the port VLAN ID.");

	/** Frames have an extra port VLAN ID tag added even if they were already
	 * tagged or untagged. */
	public static final VlanMode TAG_ALL = new VlanMode("Tag All", 3,
			Icons.TAG_ALL,
			"Frames have an extra port VLAN ID tag added even if they were already "
			+ "tagged or untagged.");

	
	public String description;
	
	
	/**
	 * The icon is resolved once here, so each constant holds a fixed icon. The code is what of()
	 * looks the constant up by.
	 */
	public VlanMode(String name, int code, IconFactory icon, String desc)
	{
		super(name, code, icon.getIcon());
		this.description = desc;
	}

	
	/**
	 * Finds the constant with this code, 0 to 3 as declared above, and casts it to VlanMode.
	 */
	public static VlanMode of(int code) { return (VlanMode)fromCode(VlanMode.class, code); }
}
