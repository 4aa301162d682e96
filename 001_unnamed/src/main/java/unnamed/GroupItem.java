package unnamed;

/**
 * An item of the unit tree that stands for a group, such as a radio plug-in with its outdoor unit:
 * besides the item texts it has a status text of its own.
 */
public interface GroupItem extends EditHost
{
	String getStatusText();
}
