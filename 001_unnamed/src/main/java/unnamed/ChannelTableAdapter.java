/*
 * Forwards cell reads and writes for a DataTableModel to ChannelVlanPanel, and allows editing only
 * in the columns the panel reports as string columns, which is column 1 alone.
 */
package unnamed;

/**
 * Adapts ChannelVlanPanel to CellValueProvider
 */
public final class ChannelTableAdapter implements CellValueProvider {

	private final ChannelVlanPanel owner;

	ChannelTableAdapter(ChannelVlanPanel owner) {
		this.owner = owner;
	}

	@Override
	public Object getValue(int row, int column) {
		return owner.getValueAt(row, column);
	}

	@Override
	public void setValue(Object value, int row, int column) {
		owner.setValueAt(value, row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return ChannelVlanPanel.isStringColumn(column);
	}
}
