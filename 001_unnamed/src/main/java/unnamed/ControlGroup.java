package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * The timer controls of one plug-in, shown together on a controls tab: the group is available
 * once it holds controls, and its component lays their views out one under another.
 */
public class ControlGroup
{
	private final List controls = new ArrayList();

	public ControlGroup()
	{
	}

	public final void add(ProtectionController control)
	{
		if (control == null)
			throw new NullPointerException();
		controls.add(control);
	}

	public boolean isAvailable()
	{
		return !controls.isEmpty();
	}

	public String getTitle()
	{
		return "Plug-in";
	}

	public JComponent getComponent()
	{
		// A new panel on each call. Adding a view to it takes the view out of any earlier panel,
		// since a Swing component has only one parent.
		ToggleablePanel panel = new ToggleablePanel();
		panel.setLayout(new GridBagLayoutLowMem());
		for (int i = 0; i < controls.size(); i++)
		{
			ProtectionController control = (ProtectionController) controls.get(i);
			// Each control's view has its own row; rows after the first get 6 pixels of space
			// above.
			panel.add(control.view, new GridConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(i == 0 ? 0 : 6, 0, 0, 0), 0, 0));
		}
		// A filler in the row after the last control takes the spare height (weighty 1.0), which
		// keeps the controls at the top.
		panel.add(new FillerPanel(), new GridConstraints(0, controls.size(), 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		return panel;
	}
}
