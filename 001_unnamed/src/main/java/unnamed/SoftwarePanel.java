/*
 * Shows a SoftwareController over the software load view model that bind fetches from the context
 * and hands to the controller. Changes from that view refresh the controller, while enabling and
 * refresh calls pass straight to it. Until bind has run, no change event can match the view.
 */
package unnamed;

import java.awt.BorderLayout;

/**
 * The software management page (ConfSoftwareManagement): the software controller over the
 * terminal's software load view model. The main frame owns the page's dialogs.
 */
public final class SoftwarePanel extends BasePanel
{
	private static final ConfigKey LOAD_VIEW_KEY = new ConfigKey(ComponentType.softwareLoadingViewModel, ConfigName.VIEW);

	private final SoftwareController controller = new SoftwareController();
	private SoftwareLoadPanel loadView;
	private SoftwareLoadPanel rowsBuilt;

	public SoftwarePanel(MainFrame owner)
	{
		super(new BorderLayout());
		UiTheme.setPadding(this);
		add(controller, BorderLayout.CENTER);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { LOAD_VIEW_KEY };
	}

	public final void bind(ContextSource context)
	{
		loadView = (SoftwareLoadPanel) context.get(LOAD_VIEW_KEY);
		// Bind stops here when the context holds no view for the key, before the controller is
		// given one.
		Preconditions.checkNotNull(loadView);
		controller.setView(loadView);
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// rowsBuilt remembers the last view cleared, so clearState runs once per view after it
		// becomes available, not on every change.
		if (source == loadView && loadView.isAvailable() && rowsBuilt != loadView)
		{
			rowsBuilt = loadView;
			loadView.clearState();
		}
		if (source == loadView)
			controller.refresh();
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		controller.setPanelEnabled(enabled);
	}

	public final void refresh()
	{
		controller.refresh();
	}
}
