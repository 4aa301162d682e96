package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The IP interface definitions (type, address and mask) of a terminal or of a backup, in the
 * order they were added. Saved with a backup, it is compared with the terminal's own before a
 * restore.
 */
public class DefinitionList
{
	private final List entries = new ArrayList();

	public final void add(InterfaceEntry entry)
	{
		entries.add(entry);
	}

	public final Iterator iterator()
	{
		return entries.iterator();
	}

	/**
	 * Describes, as HTML, how restoring the other (backup) list would change the addressing of
	 * these interfaces, or null when it would not.
	 */
	public final String describeChanges(DefinitionList backup)
	{
		StringBuffer changes = new StringBuffer();
		for (Iterator it = entries.iterator(); it.hasNext();)
		{
			InterfaceEntry current = (InterfaceEntry)it.next();
			// Interfaces match by type, not by position.
			InterfaceEntry restored = backup.find(current.type);
			if (restored == null)
				changes.append(current.type.name).append(": not in the backup<br>");
			else if (!current.address.equals(restored.address) || !current.mask.equals(restored.mask))
				changes.append(current.type.name).append(": ").append(current.address).append('/').append(current.mask)
					.append(" becomes ").append(restored.address).append('/').append(restored.mask).append("<br>");
		}
		// Backup interfaces the terminal lacks; those already reported in the first pass are not
		// listed again.
		for (Iterator it = backup.entries.iterator(); it.hasNext();)
		{
			InterfaceEntry restored = (InterfaceEntry)it.next();
			if (find(restored.type) == null)
				changes.append(restored.type.name).append(": added as ").append(restored.address).append('/').append(restored.mask).append("<br>");
		}
		// Null, not an empty string, when both lists agree.
		if (changes.length() == 0)
			return null;
		return "<b>Warning: The backup changes the IP configuration of the terminal.</b><br><br>" + changes;
	}

	private InterfaceEntry find(InterfaceType type)
	{
		for (Iterator it = entries.iterator(); it.hasNext();)
		{
			InterfaceEntry entry = (InterfaceEntry)it.next();
			// Types are compared by identity.
			if (entry.type == type)
				return entry;
		}
		return null;
	}
}
