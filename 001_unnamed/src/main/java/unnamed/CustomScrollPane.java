package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A scroll pane that is enabled and disabled together with the view it scrolls, so a binder that
 * switches the pane also switches the table inside it.
 */
public class CustomScrollPane extends JScrollPane
{
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The viewport and the view are switched here as well; a pane with no view only switches
		// itself and its viewport.
		getViewport().setEnabled(enabled);
		Component view = getViewport().getView();
		if (view != null)
		{
			view.setEnabled(enabled);
		}
	}
}
