package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * A page that shows a panel for the selected module: its component holds the module panel (the
 * FilteredNodePanel, with the module selector), and each panel added is shown for the modules of
 * its card types (the type the module is known as, else its card's own type, as Alarms and Parts
 * list the AUX and the Ethernet DAC), bound to that module's models. A module of none of them gets
 * the page's message panel. Help follows the panel shown. The page itself runs as a screen of the main window: shown
 * for an action key, it selects the key's module.
 */
public final class ModulePage implements Page, ScreenController, ScreenView
{
	private final String pageName;
	private final VariableContext pageType;
	private final Component component;
	private final LogicalComponentModel componentModel;
	private final PageComponent[] parts;
	private final FilteredNodePanel host;
	private final List entries = new ArrayList();
	private Entry fallback;
	private Entry current;
	private Object currentModule;
	private boolean bound;
	private boolean active;

	public ModulePage(String name, VariableContext type, Component component, Model2 session, LogicalComponentModel componentModel, PageComponent[] parts, FilteredNodePanel host)
	{
		Preconditions.checkNotNull(name, type, component);
		Preconditions.checkNotNull(session, componentModel, parts, host);
		this.pageName = name;
		this.pageType = type;
		this.component = component;
		this.componentModel = componentModel;
		this.parts = parts;
		this.host = host;
		// Every selection change in the selector shows that module's panel, even while the page is
		// inactive; the panel is only made active when the page is.
		host.addSelectionListener(new SelectionListener()
		{
			public void onSelected()
			{
				showModule(ModulePage.this.host.getSelectedModule());
			}
		});
	}

	/**
	 * Shows the panel for the modules of the card types; with fill it takes all the space under
	 * the selector.
	 */
	public final void addPanel(CardType[] types, BasePanel panel, boolean fill, ScreenId helpId)
	{
		addPanel(types, panel, panel, fill, helpId);
	}

	public final void addPanel(CardType[] types, BasePanel panel, ScreenId helpId)
	{
		addPanel(types, panel, panel, false, helpId);
	}

	public final void addPanel(CardType type, BasePanel panel, ScreenId helpId)
	{
		addPanel(new CardType[] {type}, panel, panel, false, helpId);
	}

	public final void addPanel(CardType type, Component shown, PageComponent part, ScreenId helpId)
	{
		addPanel(new CardType[] {type}, shown, part, false, helpId);
	}

	/**
	 * Shows the component for the modules of the card types, the part being what is bound to the
	 * module's models.
	 */
	public final void addPanel(CardType[] types, Component shown, PageComponent part, boolean fill, ScreenId helpId)
	{
		Preconditions.checkNotNull(types, shown, part);
		entries.add(new Entry(types, shown, part, fill, helpId));
	}

	/**
	 * The panel shown for a module that no other panel is for.
	 */
	public final void addPanel(TitledPanel message)
	{
		Preconditions.checkNotNull(message);
		// The message panel has no card types, so entryFor never matches it by type and returns it
		// only when no other panel is for the type. A later call replaces the earlier message
		// panel.
		fallback = new Entry(new CardType[0], message, message, false, ScreenId.missing);
	}

	public final String getPageName()
	{
		return pageName;
	}

	public final String getName()
	{
		return pageName;
	}

	public final Component getComponent()
	{
		return component;
	}

	public final String[] getLabels()
	{
		LabelCatalog.ensureLoaded();
		String label = LabelCatalog.lookup(pageName);
		if (label == null)
			return new String[] {pageType.title};
		return new String[] {label, pageType.title};
	}

	/**
	 * The help of the panel shown; ScreenId.missing before a module is shown.
	 */
	public final ScreenId getHelpId()
	{
		return current == null || current.helpId == null ? ScreenId.missing : current.helpId;
	}

	public final ScreenId getScreenId()
	{
		return getHelpId();
	}

	public final void apply(Notifier notifier)
	{
		componentModel.apply(notifier);
	}

	/**
	 * Binds the page's parts and the panel shown to their models again.
	 */
	public final void refresh()
	{
		// Page parts are bound with no module; the panel shown is bound with its own module, or
		// none when that module is not a LogicalComponent.
		for (int i = 0; i < parts.length; i++)
			parts[i].bind(reread(componentModel.getComponentsFor(parts[i].getRequiredKeys(), null)));
		if (current != null)
			current.part.bind(reread(componentModel.getComponentsFor(current.part.getRequiredKeys(), moduleOf(currentModule))));
		// Set only after binding, so the first refresh binds without rereading and every later one
		// rereads.
		bound = true;
	}

	/** The models of a page bound before read their data again (ContextSource.reread). */
	private ContextSource reread(ContextSource context)
	{
		if (bound)
			context.reread();
		return context;
	}

	public final void setActive(boolean active)
	{
		// Binds before activating, so no part is made active unbound.
		if (active && !bound)
			refresh();
		this.active = active;
		for (int i = 0; i < parts.length; i++)
			parts[i].setActive(active);
		if (current != null)
			current.part.setActive(active);
	}

	public final void dispose()
	{
		// Parts are made inactive before they are disposed.
		if (active)
			setActive(false);
		for (int i = 0; i < parts.length; i++)
			parts[i].dispose();
		for (int i = 0; i < entries.size(); i++)
			((Entry) entries.get(i)).part.dispose();
		if (fallback != null)
			fallback.part.dispose();
		current = null;
		currentModule = null;
		host.showPanel(null, false);
		// Cleared so that the next activation binds everything again.
		bound = false;
	}

	/**
	 * Shown for an action key: the key's module (when it names one) becomes the selected module.
	 */
	public final void onUpdate(MainFrame frame, ActionKey key)
	{
		execute(frame, key);
	}

	public final void onChange(MainFrame frame)
	{
		execute(frame, null);
	}

	public final void execute(MainFrame frame, ActionKey key)
	{
		// The selection changes only for an EditHost that is not already selected. If the selector
		// then shows it, showModule below returns early for the same module.
		if (key != null && key.module instanceof EditHost && key.module != host.getSelectedModule())
			host.setSelectedModule((EditHost) key.module);
		setActive(true);
		showModule(host.getSelectedModule());
		frame.setContent(component, getLabels());
	}

	private void showModule(Object module)
	{
		// A module that is not an EditHost, null included, gets no panel. When its card type has
		// only the message panel and it is a LogicalComponent, the type of its first component is
		// tried. This requires at least one component.
		Entry entry = module instanceof EditHost ? entryFor(((EditHost) module).getCardType()) : null;
		if (entry == fallback && module instanceof LogicalComponent)
			entry = entryFor(((LogicalComponent) module).components[0].getType());
		// The same panel with the same module needs no rebinding.
		if (entry == current && module == currentModule)
			return;
		// The old panel is made inactive only when the panel changes. The same panel given a new
		// module is rebound below and kept active.
		if (current != null && current != entry)
			current.part.setActive(false);
		current = entry;
		currentModule = module;
		if (entry == null)
		{
			host.showPanel(null, false);
			return;
		}
		// Bound before it is put on screen, so it never shows the previous module's data.
		entry.part.bind(componentModel.getComponentsFor(entry.part.getRequiredKeys(), moduleOf(module)));
		host.showPanel(entry.shown, entry.fill);
		if (active)
			entry.part.setActive(true);
	}

	private Entry entryFor(CardType type)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			Entry entry = (Entry) entries.get(i);
			for (int t = 0; t < entry.types.length; t++)
			{
				// Types are compared by identity. When types overlap, the first panel added wins.
				if (entry.types[t] == type)
					return entry;
			}
		}
		return fallback;
	}

	private static LogicalComponent moduleOf(Object module)
	{
		return module instanceof LogicalComponent ? (LogicalComponent) module : null;
	}

	public String toString()
	{
		return "[" + getClass().getName() + "] " + pageName;
	}

	private static final class Entry
	{
		final CardType[] types;
		final Component shown;
		final PageComponent part;
		final boolean fill;
		final ScreenId helpId;

		Entry(CardType[] types, Component shown, PageComponent part, boolean fill, ScreenId helpId)
		{
			this.types = types;
			this.shown = shown;
			this.part = part;
			this.fill = fill;
			this.helpId = helpId;
		}
	}
}
