package unnamed;

/**
 * Adapts TrapDestinationPanel2 to CellValueProvider: one row per trap destination, whose cells the
 * panel reads from and writes to its destination model. Every column of the panel is editable.
 */
public final class TrapDestinationPanel2$TableAdapter implements CellValueProvider
{
	private final TrapDestinationPanel2 owner;

	/**
	 * The second argument is ignored.
	 */
	public TrapDestinationPanel2$TableAdapter(TrapDestinationPanel2 owner, Object unused)
	{
		this.owner = owner;
	}

	public Object getValue(int row, int column)
	{
		// Reads and writes go straight to the panel with the same row and column.
		return owner.getValueAt(row, column);
	}

	public void setValue(Object value, int row, int column)
	{
		owner.setValueAt(value, row, column);
	}

	public boolean isCellEditable(int row, int column)
	{
		// Every cell is editable, in every row and column.
		return true;
	}
}
