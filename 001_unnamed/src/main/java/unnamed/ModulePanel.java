package unnamed;

import javax.swing.JComponent;

/**
 * Provides access to the content of the dashboard panel.
 */
public final class ModulePanel extends BasePanel
{
	/** Location of the dashboard view. */
	private static final ConfigKey requirements
			= new ConfigKey(ComponentType.ethernetDashboardViewModel,
					ConfigName.DASHBOARD);
	
	private ModuleView module;
	
	/** Component currently shown in the panel */
	private JComponent currentView;
	
	
	public final ConfigKey[] getRequiredKeys()
	{
		// A new array is returned on each call, so callers cannot change a shared one.
		return new ConfigKey[] {requirements};
	}
	
	
	/**
	 * Hide or show the panel and its current view.
	 */
	public final void setPanelVisible(boolean visible)
	{
		super.setPanelVisible(visible);
		
		// currentView is null until the first refreshLayout.
		if (currentView != null)
			currentView.setVisible(visible);
	}
	
	
	public final void onModelChanged(EventSource source,
			ChangeEvent4 e)
	{
	}

	
	public final void bind(ContextSource modelCache)
	{
		// module stays null until this runs. Calling refreshLayout before load throws
		// NullPointerException.
		module = (ModuleView)modelCache.get(requirements);
		bindContext(modelCache);
	}

	
	public final void refresh()
	{
		super.refresh();
		
		// The old view is removed first, so the panel only ever holds the current view.
		removeAll();
		setLayout(new GridBagLayoutLowMem());		
		
		currentView = module.content;
		// The view is shared with the page shown before for the module, which hid it as it went.
		currentView.setVisible(shown);
		
		add(currentView, GridBagUtil.createDefaultCell(0, 0));
		validate();
		repaint();
	}
}
