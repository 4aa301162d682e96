package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One tab strip shared by several pages, one tab a page. Choosing a tab asks the listener for
 * that tab's page (an action event with the tab's command); when a page of the strip is shown,
 * dispatch brings its tab to the front without asking again.
 */
public final class PageTabs extends JPanel
{
	private final JTabbedPane tabs = new JTabbedPane();
	private final List names = new ArrayList();
	private final List commands = new ArrayList();
	private ActionListener listener;
	/**
	 * While true, selection changes caused by the strip itself do not ask the listener for a page.
	 */
	private boolean dispatching;

	public PageTabs()
	{
		super(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		tabs.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (!dispatching)
					fireSelected();
			}
		});
	}

	public final void setListener(ActionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Adds the tab of a page: name is the page it stands for, command the action its choice asks
	 * for.
	 */
	public final void addTab(String name, String title, BasePanel panel, String command)
	{
		Preconditions.checkNotNull(name, title, panel, command);
		// Adding the first tab selects it and fires a change event; the flag keeps that from
		// asking for a page.
		dispatching = true;
		try
		{
			tabs.addTab(title, panel);
		}
		finally
		{
			// Cleared in finally, so a failed add cannot leave the listener muted.
			dispatching = false;
		}
		// Recorded only after the tab was added, so names and commands keep the same index as
		// their tab.
		names.add(name);
		commands.add(command);
	}

	/**
	 * Shows the tab of the page the key names; a key of no tab here changes nothing.
	 */
	public final void dispatch(ActionKey key)
	{
		int index = names.indexOf(key.viewName);
		// An unknown page, or a tab already in front, changes nothing and fires nothing.
		if (index < 0 || index == tabs.getSelectedIndex())
			return;
		dispatching = true;
		try
		{
			tabs.setSelectedIndex(index);
		}
		finally
		{
			dispatching = false;
		}
	}

	private void fireSelected()
	{
		int index = tabs.getSelectedIndex();
		// No page is asked for when no tab is selected (-1) or no listener is set.
		if (index < 0 || listener == null)
			return;
		// The command recorded for the selected tab becomes the event's action command.
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) commands.get(index)));
	}
}
