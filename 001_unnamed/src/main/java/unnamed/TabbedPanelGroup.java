package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabs holding several page parts, shown on a page as one part: it asks for the keys of all of
 * them, binds each to its own models only, and while the group is active only the part of the
 * selected tab is active; switching tabs deactivates the part left and activates the one shown.
 */
public final class TabbedPanelGroup extends BasePanel
{
	private final JTabbedPane tabs = new JTabbedPane();
	/**
	 * parts follows the tab order, so a tab's index is also its part's index.
	 */
	private final List parts = new ArrayList();
	private PageComponent activePart;

	public TabbedPanelGroup()
	{
		super(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		tabs.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Tab changes made while not shown switch no part; setActive picks up the
				// selection later.
				if (shown)
					showSelected();
			}
		});
	}

	public final void addTab(String title, Component component, PageComponent part)
	{
		Preconditions.checkNotNull(title, component, part);
		tabs.addTab(title, component);
		parts.add(part);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		// The linked set drops keys that several parts ask for and keeps the order in which they
		// were first seen.
		Set keys = new LinkedHashSet();
		for (int i = 0; i < parts.size(); i++)
		{
			ConfigKey[] partKeys = ((PageComponent) parts.get(i)).getRequiredKeys();
			for (int k = 0; k < partKeys.length; k++)
				keys.add(partKeys[k]);
		}
		return (ConfigKey[]) keys.toArray(new ConfigKey[keys.size()]);
	}

	/**
	 * Each part is bound to a context holding only the models of its own keys, so that it hears
	 * only of their changes.
	 */
	public final void bind(ContextSource context)
	{
		for (int i = 0; i < parts.size(); i++)
		{
			PageComponent part = (PageComponent) parts.get(i);
			part.bind(subContext(context, part.getRequiredKeys()));
		}
	}

	static ContextSource subContext(ContextSource context, ConfigKey[] keys)
	{
		ContextSource sub = new ContextSource();
		for (int i = 0; i < keys.length; i++)
		{
			Object model = context.get(keys[i]);
			// Keys whose model is not a ModelListener2 are left out of the sub-context.
			if (model instanceof ModelListener2)
				sub.add(keys[i], null, (ModelListener2) model);
		}
		return sub;
	}

	public final void setActive(boolean active)
	{
		super.setActive(active);
		if (active)
		{
			showSelected();
		}
		else if (activePart != null)
		{
			// activePart is cleared before deactivating, so a tab change heard meanwhile starts
			// from no active part.
			PageComponent part = activePart;
			activePart = null;
			part.setActive(false);
		}
	}

	private void showSelected()
	{
		int index = tabs.getSelectedIndex();
		// No tab selected (index -1) means no active part.
		PageComponent selected = index < 0 ? null : (PageComponent) parts.get(index);
		// The same part as before is neither deactivated nor activated again.
		if (selected == activePart)
			return;
		if (activePart != null)
			activePart.setActive(false);
		activePart = selected;
		if (selected != null)
			selected.setActive(true);
	}

	public final void dispose()
	{
		// Deactivates the shown part before the parts are disposed.
		setActive(false);
		for (int i = 0; i < parts.size(); i++)
			((PageComponent) parts.get(i)).dispose();
		super.dispose();
	}
}
