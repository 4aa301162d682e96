package unnamed;

import javax.swing.JComponent;

/**
 * Gives the extra menu items of a pop-up menu for the locations of a panel, on the terminal of
 * the given model (null for the terminal of this session).
 */
public interface MenuItemSource
{
	JComponent[] createMenuItems(LocationPanel panel, TerminalModel terminal);
}
