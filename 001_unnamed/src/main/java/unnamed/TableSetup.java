package unnamed;

/**
 * Gives the cells of a PortVlanTable's table: values, edits and whether a cell may be edited all
 * come from the table itself. The second argument of the constructor is not used.
 */
public final class TableSetup implements CellValueProvider
{
	/**
	 * Holds no cell state of its own; every value, edit and editable check is answered by this
	 * table.
	 */
	private final PortVlanTable owner;

	public TableSetup(PortVlanTable owner, Object unused)
	{
		this.owner = owner;
	}

	public Object getValueAt(int row, int column)
	{
		return PortVlanTable.getCellValueFor(owner, row, column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		PortVlanTable.setCellValueFor(owner, value, row, column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return PortVlanTable.isCellEditableFor(owner, row, column);
	}
}
