package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Reloads a channel table's combo models and view when another row is selected.
 */
final class TableSelectionListener implements ListSelectionListener {
	private final ChannelTableModel model;

	TableSelectionListener(ChannelTableModel model, Object unused) {
		this.model = model;
	}

	public final void valueChanged(ListSelectionEvent e) {
		// Adjusting events are skipped, so only the final event of a selection change reloads.
		if (e.getValueIsAdjusting()) {
			return;
		}
		// Both combo models are reloaded before the view is refreshed, so the view shows their new
		// content.
		ChannelTableModel.reloadIndexModelOf(model);
		ChannelTableModel.reloadItemModelOf(model);
		ChannelTableModel.refreshViewOf(model);
	}
}
