package unnamed;

/**
 * The state of an alarm log entry: unspecified for a plain event, absent for an entry whose alarm
 * is not present, active for a raised alarm still standing, and inactive once a later entry cleared
 * it. The constructor is private, so the constants can be compared by identity.
 */
public final class EntityState extends LevelDescriptor
{
	public static final EntityState UNSPECIFIED = new EntityState("Unspecified", "state_unspecified.png");
	public static final EntityState ABSENT = new EntityState("Absent", "state_absent.png");
	public static final EntityState INACTIVE = new EntityState("Inactive", "state_inactive.png");
	public static final EntityState ACTIVE = new EntityState("Active", "state_active.png");

	private final String iconName;

	private EntityState(String name, String iconName)
	{
		super(name);
		this.iconName = iconName;
	}

	/**
	 * File name of the state's icon, e.g. "state_active.png".
	 */
	public final String getIconName()
	{
		// A bare file name, e.g. "state_active.png".
		return iconName;
	}

	public final String toString()
	{
		// The display name, e.g. "Active", not the icon name.
		return name;
	}
}
