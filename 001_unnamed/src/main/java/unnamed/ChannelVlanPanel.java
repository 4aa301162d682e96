/*
 * Shows one table row per channel, with a label column and an editable VLAN membership column.
 * Each cell is read and written through the ChannelSource, using a key built from "C" plus the
 * one-based row number. The panel holds a DataTableModel, and ChannelTableAdapter routes that
 * model's cell access back to getValueAt and setValueAt here. When a model event comes from the
 * channel source, rebuildTable builds a fresh model, carries over the selected index and swaps the
 * new model in; every model event then refreshes the view. SelectionRefreshListener calls
 * finishUpdate on selection changes so that a row stays selected.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class ChannelVlanPanel extends BasePanel2 implements ChannelView {
	private final ChannelSource channels;
	/**
	 * The first model has its columns but no rows; rows appear only once rebuildTable runs while
	 * channels are available.
	 */
	private DataTableModel table = TableFactory.create(new ChannelTableAdapter(this));

	public ChannelVlanPanel(Context context, ChannelSource channels) {
		super(context);

		this.channels = channels;
		initColumns(this.table);

		// The cast requires the channel source to also be a ModelListener2; a source that is not
		// one fails here with ClassCastException.
		attach((ModelListener2)this.channels);
	}

	private static void initColumns(DataTableModel table) {
		table.refreshRows();

		table.addRow("Channel", false, null);
		table.addRow("VLAN Membership", true, new MarkerImpl());
	}

	@Override
	public final void reload() {
		rebuildTable();
	}

	private void rebuildTable() {
		// While channels are unavailable the current model is left in place untouched.
		if (hasChannels()) {
			// Create a replacement table
			DataTableModel dtm;
			// The new model gets its columns, rows, selection listener, the old selected index and
			// single selection before it replaces this.table, so getTableModel only ever hands out
			// a finished model.
			initColumns(dtm = TableFactory.create(new ChannelTableAdapter(this)));
			fillRows(dtm);

			// Add a listener that will refresh the panels
			// when a row is selected.
			dtm.getSelectionModel().addListSelectionListener(new SelectionRefreshListener(this, dtm));

			// Copy the selection status from the outdated table
			dtm.selectRow(this.table.getSelectedIndex());

			// Select a single row at any time
			dtm.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Ensure that a row is selected
			ensureSelection(dtm);

			// Replace model
			this.table = dtm;
		}
	}

	private boolean hasChannels() {
		return this.channels.isAvailable();
	}

	void finishUpdate(DataTableModel table) {
		ensureSelection(table);
		refreshView();
	}

	private static void ensureSelection(DataTableModel table) {
		// An index of -1 means nothing is selected, so row 0 is picked, for example right after a
		// rebuild of a table that had no selection.
		if (table.getSelectedIndex() < 0) {
			table.selectRow(0);
		}
	}

	/**
	 * Fill the table with one empty row per channel.
	 */
	private void fillRows(DataTableModel dataTableModel) {
		dataTableModel.clearRows();
		// Each stored row is an empty array sized to the column count; the values shown come from
		// getValueAt, not from these arrays.
		for (int i = 0; i < this.channels.getChannelCount(); i++) {
			// Add row
			dataTableModel.setRows(new Object[dataTableModel.getTableModel().getColumnCount()]);
		}
		dataTableModel.applyChanges();
	}

	@Override
	public final TableModel getTableModel() {
		return this.table.getTableModel();
	}

	@Override
	public final ListSelectionModel getSelectionModel() {
		return this.table.getSelectionModel();
	}

	public final boolean isRowEnabled(int row) {
		return this.table.isRowSelectable(row);
	}

	@Override
	public final Cell getRowAt(int row) {
		return this.table.getRow(row);
	}

	static boolean isStringColumn(int column) {
		switch (column) {
		case 1:
			return true;

		default:
			return false;
		}
	}

	void setValueAt(Object obj, int row, int column) {
		switch (column) {
		case 1:
			String value = (String)obj;
			// Row 0 maps to the channel key "C1", and row 4 maps to "C5".
			VlanRow vlanRow = this.channels.getChannel("C" + String.valueOf(row + 1));
			vlanRow.vlanParam.setValueString(value);
			break;

		default:
			assert false;
		}
	}

	Object getValueAt(int row, int column) {
		VlanRow vlanRow = this.channels.getChannel("C" + String.valueOf(row + 1));
		String value;
		switch (column) {
		case 0:
			value = null;
			// If the lookup gave null, reading label throws, and the cell falls back to the key
			// text, for example "C3" for row 2.
			try {
				value = vlanRow.label;
			} catch (Exception exception) {
				value = "C" + String.valueOf(row + 1);
			}
			return value;

		case 1:
			value = null;
			// A failed parameter read shows "ERROR!" in the cell instead of passing the exception
			// to the table.
			try {
				value = vlanRow.vlanParam.getValueString();
			} catch (Exception exception) {
				value = "ERROR!";
			}
			return value;
		default:
			assert false;
			return null;
		}
	}

	public final void onModelEvent(ModelEvent modelEvent) {
		// Only events from the channel source rebuild the rows; events from any other attached
		// model just refresh the view.
		if (modelEvent.getSource() == this.channels) {
			rebuildTable();
		}
		refreshView();
	}
}
