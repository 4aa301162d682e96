/*
 * Shows the control views of a module's diagnostic and system control models in one column,
 * diagnostics first. bind takes both models from the context source by their keys. Both refresh
 * and a change notice from either model run rebuild. rebuild clears the panel and adds a row for
 * each view it can get. If there is no view, it adds one unavailable notice instead, then a filler
 * at the end.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The system controls of a module: the control views its diagnostic and system control view
 * models offer (such as the RF diagnostics control of a radio), one under another. A model
 * without a control to show, or one not available yet, is shown as unavailable.
 */
public final class ControlsPanel extends BasePanel
{
	private static final ConfigKey systemControls = new ConfigKey(ComponentType.systemControlViewModel, ConfigName.VIEW);
	private static final ConfigKey diagnostics = new ConfigKey(ComponentType.diagnosticViewModel, ConfigName.VIEW);

	private Object controlModel;
	private Object diagnosticModel;

	public ControlsPanel()
	{
		super(new GridBagLayoutLowMem());
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {diagnostics, systemControls};
	}

	public final void bind(ContextSource context)
	{
		diagnosticModel = context.get(diagnostics);
		controlModel = context.get(systemControls);
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// Notices from any other source are ignored; only these two models cause a rebuild.
		if (source == controlModel || source == diagnosticModel)
			rebuild();
	}

	public final void refresh()
	{
		rebuild();
	}

	private void rebuild()
	{
		// Each rebuild adds every view again, so the old children must go first or rows would
		// repeat.
		removeAll();
		int row = 0;
		Object[] models = {diagnosticModel, controlModel};
		for (int i = 0; i < models.length; i++)
		{
			JComponent view = viewOf(models[i]);
			if (view != null)
			{
				// Only rows after the first get a 12-pixel top gap: with both views, diagnostics
				// sits at row 0 with no gap and controls at row 1 with 12.
				add(view, new GridConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(row == 0 ? 0 : 12, 0, 0, 0), 0, 0));
				row++;
			}
		}
		if (row == 0)
		{
			JLabel label = new JLabel("System/controls are unavailable for the selected module.");
			label.setIcon(Icons.UNAVAILABLE.getIcon(this));
			add(label, new GridConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		// The filler takes all remaining space below the last row, so the rows above stay packed
		// at the top.
		add(new FillerPanel(), new GridConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		revalidate();
		repaint();
	}

	private static JComponent viewOf(Object model)
	{
		// A null model, a model of neither kind, or one that is not available gives no view.
		if (model instanceof ComponentSupport)
		{
			ComponentSupport support = (ComponentSupport) model;
			return support.isAvailable() ? support.getControlComponent() : null;
		}
		if (model instanceof ModuleView)
		{
			ModuleView view = (ModuleView) model;
			return view.isAvailable() ? view.content : null;
		}
		return null;
	}
}
