package unnamed;

import javax.swing.JComponent;

/**
 * A view that a composed panel shows for one of its rows: the component to show, redrawn from
 * the panel's state on refresh.
 */
public interface PanelView
{
	JComponent getComponent();

	void refresh();
}
