package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Makes the context menu of a unit item: a title line, a rename entry when the items may be
 * renamed, and the remote launch entries of the item's slots. DEFAULT offers remote launch for the
 * item's own slot; SYSTEM and DEFAULT_LAYOUT for the slots of the item and everything under it.
 */
public final class TreeFactory
{
	/**
	 * DEFAULT covers only the item's own slot; the other layouts also cover every descendant's.
	 */
	public static final int DEFAULT = 0;
	public static final int SYSTEM = 1;
	public static final int DEFAULT_LAYOUT = 2;

	private final int layout;
	private final boolean renamable;
	private RemoteLaunchMenu menu;

	public TreeFactory(int layout)
	{
		this(layout, true);
	}

	public TreeFactory(int layout, boolean renamable)
	{
		this.layout = layout;
		this.renamable = renamable;
	}

	public final void setMenu(RemoteLaunchMenu menu)
	{
		this.menu = menu;
	}

	public final JPopupMenu createPopup(final EditHost item)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem title = new JMenuItem(item.getTitle());
		// Disabled so the title line shows but cannot be chosen.
		title.setEnabled(false);
		title.setFont(UiTheme.getThemeFont());
		popup.add(title);
		if (renamable)
		{
			JMenuItem rename = new JMenuItem("Rename...");
			rename.setFont(UiTheme.getThemeFont());
			rename.addActionListener(new ActionListener()
			{
				public final void actionPerformed(ActionEvent e)
				{
					// Null means the input was cancelled; an empty name is still applied.
					String text = JOptionPane.showInputDialog(null, "Name:", item.getText());
					if (text != null)
						item.setText(text);
				}
			});
			// The separator sets the rename entry apart from the title line.
			popup.addSeparator();
			popup.add(rename);
		}
		if (menu != null)
		{
			// Locations are gathered once, when the menu is made, not when an entry is chosen.
			final PhysicalLocation[] locations = locationsOf(item);
			JComponent[] remote = menu.createMenuItems(new LocationPanel()
			{
				public final PhysicalLocation[] getLocations()
				{
					return locations;
				}
			}, null);
			// A separator only when the launch menu produced entries.
			if (remote.length > 0)
				popup.addSeparator();
			for (int i = 0; i < remote.length; i++)
				popup.add(remote[i]);
		}
		return popup;
	}

	private PhysicalLocation[] locationsOf(EditHost item)
	{
		List locations = new ArrayList();
		// Any layout other than DEFAULT walks the whole subtree.
		if (layout == DEFAULT)
			addSlot(item, locations);
		else
			addSlots(item, locations);
		return (PhysicalLocation[]) locations.toArray(new PhysicalLocation[locations.size()]);
	}

	private static void addSlots(EditHost item, List locations)
	{
		addSlot(item, locations);
		EditHost[] children = item.getChildren();
		// Null children marks a leaf.
		if (children != null)
			for (int i = 0; i < children.length; i++)
				addSlots(children[i], locations);
	}

	private static void addSlot(EditHost item, List locations)
	{
		PhysicalLocation slot = item.getSlot();
		// Items without a slot add nothing; a shared slot is listed once, in first-seen order.
		if (slot != null && !locations.contains(slot))
			locations.add(slot);
	}
}
