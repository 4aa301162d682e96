package unnamed;

/**
 * An item of the unit tree that stands for a group, such as a radio plug-in with its outdoor unit:
 * besides the item texts it has a status text of its own, and it names its outdoor unit, which
 * may be missing.
 */
public interface GroupItem extends EditHost
{
	/**
	 * The group's own status, apart from the texts every item has.
	 */
	String getStatusText();

	/**
	 * The outdoor unit of the group is not there.
	 */
	boolean isMissing();

	String getOduName();
}
