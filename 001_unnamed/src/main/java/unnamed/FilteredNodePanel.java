package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

/**
 * The module part of a module page: a module selector over the terminal's modules (those the
 * page's filter lets through) and, below it, the panel the page shows for the selected module.
 * Choosing a module tells the page (its selection listeners) and asks the action listener for the
 * page with that module, so that the choice goes into the screen history.
 */
public final class FilteredNodePanel extends BasePanel
{
	/**
	 * The four models bind asks for; getRequiredKeys lists the same keys.
	 */
	private static final Setting allComponents = new Setting(ComponentType.allComponentsModel, ConfigName.MODEL);
	private static final Setting remoteMenu = new Setting(ComponentType.remoteMenuModel, ConfigName.MODEL);
	private static final Setting problemSummary = new Setting(ComponentType.problemSummaryModel, ConfigName.MODEL);
	private static final Setting detectedSensor = new Setting(ComponentType.detectedPhysicalComponentsSensor, ConfigName.SENSOR);

	private final String pageName;
	private final ModuleSelector selector;
	private final JPanel content = new JPanel(new GridBagLayoutLowMem());
	private final List selectionListeners = new ArrayList();
	private ActionListener listener;
	private SlotCollection modules;
	private RemoteLaunchMenu launchMenu;
	private Sensor problems;
	private LocationConfigModel locations;

	public FilteredNodePanel(String pageName, NodeFilter filter)
	{
		super(new GridBagLayoutLowMem());
		Preconditions.checkNotNull(pageName, filter);
		this.pageName = pageName;
		this.selector = new ModuleSelector(filter);
		setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.setOpaque(false);
		// The selector fills the width of the top row only; the content below takes all spare
		// height.
		add(selector, new GridConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
		add(content, new GridConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		selector.addSelectionListener(new SelectionListener()
		{
			public void onSelected()
			{
				moduleChosen();
			}
		});
	}

	/**
	 * The listener asked for the page with the module chosen.
	 */
	public final void setListener(ActionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Told each time the user chooses a module.
	 */
	public final void addSelectionListener(SelectionListener selectionListener)
	{
		// A listener is kept once.
		if (!selectionListeners.contains(selectionListener))
			selectionListeners.add(selectionListener);
	}

	public final EditHost getSelectedModule()
	{
		return selector.selectedModule;
	}

	/**
	 * Selects the module without telling anyone, as when the page is shown again for a module of
	 * the history.
	 */
	public final void setSelectedModule(EditHost module)
	{
		selector.setSelectedSilently(module);
	}

	/**
	 * Shows the panel of the selected module under the selector: stretched over the space left
	 * when fill is set, else at its own size in the top left corner. Null clears the area.
	 */
	public final void showPanel(Component panel, boolean fill)
	{
		// The area is rebuilt on each call; revalidate and repaint are needed because the children
		// changed after layout.
		content.removeAll();
		if (panel != null)
		{
			if (fill)
			{
				content.add(panel, new GridConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			}
			else
			{
				content.add(panel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				// The filler at the next row and column takes the spare width and height, so the
				// panel stays at its own size in the top left corner.
				content.add(new FillerPanel(), new GridConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			}
		}
		content.revalidate();
		content.repaint();
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {allComponents, remoteMenu, problemSummary, detectedSensor};
	}

	public final void bind(ContextSource context)
	{
		modules = (SlotCollection) context.get(allComponents);
		launchMenu = (RemoteLaunchMenu) context.get(remoteMenu);
		problems = (Sensor) context.get(problemSummary);
		locations = (LocationConfigModel) context.get(detectedSensor);
		// A missing model leaves the selector's menu or renderers as they were; the renderers need
		// both problems and locations.
		if (launchMenu != null)
			selector.setLaunchMenu(launchMenu);
		if (problems != null && locations != null)
			selector.setRenderers(problems, locations);
		bindContext(context);
	}

	/**
	 * A change of the modules (or of their states) lists them again; the selection is kept when
	 * its module is still there.
	 */
	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// Before bind, or while the modules are not available, the list stays as it is.
		if (modules != null && modules.isAvailable())
			selector.setModules(modules.getAllItems());
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		selector.setEnabled(enabled);
	}

	private void moduleChosen()
	{
		// Read before the listeners run, so the page asked for is the one for the module the user
		// chose.
		EditHost module = selector.selectedModule;
		// Copied so a listener may add listeners while being told.
		Object[] copy = selectionListeners.toArray();
		for (int i = 0; i < copy.length; i++)
			((SelectionListener) copy[i]).onSelected();
		// Without an action listener the choice does not reach the screen history.
		if (listener != null)
			listener.actionPerformed(new KeyedActionEvent(this, ActionEvent.ACTION_PERFORMED, new ActionKey(pageName, module)));
	}
}
