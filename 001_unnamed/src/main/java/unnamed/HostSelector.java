package unnamed;

import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * Editable box of terminal addresses: the recently used ones from the preferences, most recent
 * first, or the default address when none is stored. commitSelection stores the chosen address
 * as the most recent one.
 */
public final class HostSelector extends JComboBox
{
	private final String defaultHost;

	public HostSelector(String defaultHost)
	{
		this.defaultHost = defaultHost;
		setEditable(true);
		setName("hostSelector");
	}

	public final void reload()
	{
		removeAllItems();
		for (Iterator i = PortalPrefs.distinctValues(); i.hasNext();)
			addItem(i.next());
		// The box is never empty after this, so index 0 always exists: the most recent address or
		// the default.
		if (getItemCount() == 0)
			addItem(defaultHost);
		setSelectedIndex(0);
	}

	public final void commitSelection()
	{
		Object selected = getSelectedItem();
		// Blank or non-text selections are not stored; stored text is trimmed first.
		if (selected instanceof String && ((String) selected).trim().length() > 0)
			PortalPrefs.setOrderedValues(((String) selected).trim());
	}
}
