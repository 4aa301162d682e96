/*
 * Assembles the main frame's menu bar. installMenuBar asks the registered listener to populate
 * menus through addMenu, addMenuItem and the create*Menu helpers, then places each menu and a
 * trailing status panel on a JMenuBar. Key-based items and separators go into the most recently
 * added menu, so a menu must be added before its items. A separate "New" submenu collects callback
 * items per MenuGroup in a sorted map; it is inserted at the top of the File menu on first use and
 * rebuilt from the map on every addition.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

public class MenuBuilder {
	/**
	 * This is the exact text that ensureNewMenu searches for to decide whether the submenu is
	 * already in place.
	 */
	private static final String newMenuTitle = new StringBuffer().append("New ").append(Branding.getApplicationShortName()).toString();
	private final ActionRegistry actionRegistry = ActionRegistry.getInstance();
	private final List menus = new ArrayList();
	private final AppMenu newMenu = new AppMenu(newMenuTitle, 'N');
	/**
	 * The TreeMap's ordering of MenuGroup keys fixes the order of the sections in the New submenu,
	 * so the keys must be mutually comparable.
	 */
	private final SortedMap menuItemGroups = new TreeMap();
	/**
	 * Must be set before installMenuBar, which calls it to fill the menu list.
	 */
	public MenuListener listener;
	private final JPanel statusPanel = new JPanel(new BorderLayout());

	public MenuBuilder() {
		this.statusPanel.setOpaque(false);
		this.statusPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	}

	public final void installMenuBar(JFrame frame) {
		assert this.listener != null;
		// The listener populates this.menus here, so the menu list is complete only after this
		// call.
		this.listener.buildMenu(this);

		assert !this.menus.isEmpty();
		JMenuBar menuBar;
		(menuBar = new JMenuBar()).setName("mainMenuBar");

		for (int i = 0; i < this.menus.size(); i++) {
			menuBar.add((AppMenu) this.menus.get(i));
		}

		// The status panel is added after every menu, with the menu count as its column.
		menuBar.add(this.statusPanel, GridBagUtil.createDefaultCell(this.menus.size(), 0));
		frame.setJMenuBar(menuBar);
	}

	public final void setStatusComponent(DebouncedSwitch status) {
		// Clears any previous status component, so at most one sits in the panel's east slot.
		this.statusPanel.removeAll();
		this.statusPanel.add(status.getComponent(), "East");
	}

	/**
	 * Requires the File menu to exist, because ensureNewMenu looks it up by name. Items in one
	 * group keep insertion order, and the whole submenu is rebuilt after each addition.
	 */
	public final void addMenuItem(String title, MenuGroup group, MenuCallback delegate, Object tag) {
		Preconditions.checkNotNull(title, delegate);
		ensureNewMenu();
		if (!this.menuItemGroups.containsKey(group)) {
			this.menuItemGroups.put(group, new ArrayList());
		}
		List groupItems;
		(groupItems = (List) this.menuItemGroups.get(group)).add(new MenuAction(title, delegate, tag));

		rebuildNewMenu();
	}

	/**
	 * Only the New submenu is searched; an unknown title trips the assertion and is otherwise
	 * ignored.
	 */
	public final void setMenuItemEnabled(String title, boolean enabled) {
		JMenuItem item;
		if ((item = findMenuItem(title, this.newMenu.getSubElements())) == null) {
			assert false;
			return;
		}
		item.setEnabled(enabled);
	}

	/**
	 * Re-adds every action group by group, putting a separator between consecutive groups but none
	 * after the last.
	 */
	private void rebuildNewMenu() {
		this.newMenu.removeAll();
		Iterator i = this.menuItemGroups.values().iterator();
		while (i.hasNext()) {
			List items = (List) i.next();
			for (int idx = 0; idx < items.size(); idx++) {
				MenuAction action = (MenuAction) items.get(idx);
				this.newMenu.add(action);
			}
			if (i.hasNext())
				this.newMenu.addSeparator();
		}
	}

	/**
	 * A menu's sub-elements are its popup menu, so the search descends into it to reach the items.
	 * It returns the first item whose text equals title, or null.
	 */
	private JMenuItem findMenuItem(String title, MenuElement[] items) {
		assert title != null;
		for (int i = 0; i < items.length; i++) {
			if ((items[i] instanceof JPopupMenu))
				return findMenuItem(title, ((JPopupMenu) items[i]).getSubElements());
			if ((items[i] instanceof JMenuItem)) {
				JMenuItem menuItem = (JMenuItem) items[i];
				if (title.equals(menuItem.getText())) {
					return menuItem;
				}
			}
		}
		return null;
	}

	public final void addMenu(String title, char mnemonic) {
		// The default component name is the title plus "Menu", so "File" becomes "FileMenu", the
		// name that findFileMenu looks for.
		addMenu(title, mnemonic, new StringBuffer().append(title).append("Menu").toString());
	}

	public final void addMenu(String title, char mnemonic, String name) {
		AppMenu menu;
		(menu = new AppMenu(title, mnemonic)).setName(name);
		// The newest menu becomes the target of later key-based addMenuItem and addSeparator
		// calls.
		this.menus.add(menu);
	}

	public final void addMenuItem(String actionKey) {
		// The default component name appends "MenuItem", so "FileExit" becomes "FileExitMenuItem".
		addMenuItem(actionKey, new StringBuffer().append(actionKey).append("MenuItem").toString());
	}

	public final void addMenuItem(String actionKey, String name) {
		addMenuItem(actionKey, name, getLastMenu());
	}

	public final void addMenuItem(String actionKey, String name, JMenu menu) {
		Action action;
		// The action is looked up by key in the shared ActionRegistry.
		addActionToMenu(action = this.actionRegistry.getAction(actionKey), name, menu);
	}

	private static void addActionToMenu(Action action, String name, JMenu menu) {
		MenuActionItem menuItem;
		(menuItem = new MenuActionItem(action)).setName(name);
		menu.add(menuItem);
	}

	public final void addSeparator() {
		getLastMenu().addSeparator();
	}

	public final void createFileMenu(boolean mobile) {
		addMenu("File", 'F');

		addMenuItem("FileRefreshAll");
		addMenuItem("FileCommitAll");
		addSeparator();

		addMenuItem("FileBackPage");
		addMenuItem("FileForwardPage");
		addSeparator();

		// Backup and restore entries appear only in mobile mode.
		if (mobile) {
			addMenuItem("FileBackup");
			addMenuItem("FileRestore");
			addSeparator();
		}

		addMenuItem("FileExit");
	}

	// Puts the "New" submenu at the top of the File menu the first time it is needed.
	private void ensureNewMenu() {
		// getSubElements()[0] is the File menu's popup. Its items are checked for the New title,
		// so the submenu and the separator below it are inserted only once.
		if (findItemByText(findFileMenu().getSubElements()[0], newMenuTitle) == null) {
			findFileMenu().insert(this.newMenu, 0);
			findFileMenu().insertSeparator(1);
		}
	}

	private static JMenuItem findItemByText(MenuElement parent, String menuText) {
		for (int i = 0; i < parent.getSubElements().length; i++) {
			JMenuItem item;
			if ((item = (JMenuItem) parent.getSubElements()[i]).getText().equals(menuText)) {
				return item;
			}
		}
		return null;
	}

	private JMenu findFileMenu() {
		for (int i = 0; i < this.menus.size(); i++) {
			JMenu menu;
			// The match is by component name, not by displayed title.
			if ((menu = (JMenu) this.menus.get(i)).getName().equals("FileMenu")) {
				return menu;
			}
		}
		// With no File menu the assertion fails, and when assertions are off null is returned.
		assert false;
		return null;
	}

	public final void createEditMenu() {
		addMenu("Edit", 'E');

		addMenuItem("EditCut");
		addMenuItem("EditCopy");
		addMenuItem("EditPaste");
		addSeparator();

		addMenuItem("EditPreferences");
	}

	public final void createHelpMenu() {
		addMenu("Help", 'H');

		addMenuItem("HelpEclipseManual");
		addMenuItem("HelpPortalManual");
		addMenuItem("HelpContextSensitive");
		addSeparator();

		addMenuItem("HelpCustomerSupport");
		addMenuItem("HelpAboutWMT", "aboutPortalMenuItem");
	}

	public final void createDebugMenu() {
		// The Debug menu exists only when the preference enables it.
		if (!PortalPrefs.isDebugMenuEnabled()) {
			return;
		}
		addMenu("Debug", '\0');

		addMenuItem("DebugViewLog");

		// These two entries are built directly as MenuActions with fixed mnemonic key codes
		// instead of coming from the registry.
		addActionToMenu(new MenuAction("Window Size...", new MenuCallback() {
			public final void execute(Object tag) {
				WindowSizeDialog.showDialog(MainFrame.getInstance());
			}
		}, null, 83), "WindowSizeDebugger", getLastMenu());

		addActionToMenu(new MenuAction("Protocol Commander...", new MenuCallback() {
			public final void execute(Object tag) {
				ProtocolCommanderDialog.showDialog();
			}
		}, null, 80), "ProtocolCommander", getLastMenu());
	}

	private AppMenu getLastMenu() {
		// Callers must have added at least one menu first.
		assert this.menus.size() > 0;
		AppMenu menu = (AppMenu) this.menus.get(this.menus.size() - 1);

		assert menu != null;
		return menu;
	}
}
