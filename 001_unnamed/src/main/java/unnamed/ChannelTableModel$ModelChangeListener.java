package unnamed;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Hands a new choice in one of a channel table's combo models to the table.
 */
final class ChannelTableModel$ModelChangeListener implements ListDataListener {
	private final ChannelTableModel model;

	/**
	 * The second argument is ignored.
	 */
	ChannelTableModel$ModelChangeListener(ChannelTableModel model, Object unused) {
		this.model = model;
	}

	public final void contentsChanged(ListDataEvent e) {
		// A new selection in a combo model is signalled as a contents change; other list changes
		// are ignored.
		ChannelTableModel.comboChanged(model, e.getSource());
	}

	public final void intervalAdded(ListDataEvent e) {
	}

	public final void intervalRemoved(ListDataEvent e) {
	}
}
