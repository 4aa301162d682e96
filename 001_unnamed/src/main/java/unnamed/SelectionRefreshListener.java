/*
 * Attached to one table model; on each selection change it calls the panel's finishUpdate with
 * that model, so a row gets re-selected if needed and the view refreshes.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionRefreshListener implements ListSelectionListener {
	private final DataTableModel dataTableModel;
	private final ChannelVlanPanel owner;

	public SelectionRefreshListener(ChannelVlanPanel owner, DataTableModel dataTableModel) {
		this.owner = owner;
		this.dataTableModel = dataTableModel;
	}

	public void valueChanged(ListSelectionEvent e) {
		this.owner.finishUpdate(this.dataTableModel);
	}
}
