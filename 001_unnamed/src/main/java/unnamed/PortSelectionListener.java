package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Refreshes the view of a port list when another port is selected; intermediate events of a
 * selection still being adjusted are skipped.
 */
public final class PortSelectionListener implements ListSelectionListener
{
	private final PortListModel model;

	/**
	 * The tag is not used; callers pass null.
	 */
	PortSelectionListener(PortListModel model, Object tag)
	{
		this.model = model;
	}

	public final void valueChanged(ListSelectionEvent event)
	{
		// Only the last event of a selection change refreshes the view, so it is rebuilt once per
		// selection.
		if (!event.getValueIsAdjusting())
		{
			PortListModel.refreshViewOf(model);
		}
	}
}
