package unnamed;

import javax.swing.JMenu;

/**
 * A menu of the main menu bar with its mnemonic; '\0' gives none.
 */
public final class AppMenu extends JMenu
{
	public AppMenu(String title, char mnemonic)
	{
		super(title);
		// '\0' stands for no mnemonic; any other character is set.
		if (mnemonic != '\0')
			setMnemonic(mnemonic);
	}
}
