package unnamed;

import javax.swing.JComponent;

/**
 * One row of a composed protection panel: it is rebuilt from the panel on each refresh, and
 * getComponent gives the component that shows it.
 */
public interface PanelComponent
{
	/**
	 * Redraws the row from the panel's current state.
	 */
	void refresh();

	JComponent getComponent();
}
