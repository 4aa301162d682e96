package unnamed;

/**
 * Cell values of a connection table, read from and written to its model.
 */
final class TableCreator implements CellValueProvider
{
	private final RingConnectionsModel model;

	/**
	 * The second argument is ignored.
	 */
	TableCreator(RingConnectionsModel model, Object unused)
	{
		this.model = model;
	}

	public Object getValueAt(int row, int column)
	{
		// All cell access goes through RingConnectionsModel's static helpers for the given model.
		return RingConnectionsModel.peekValue(model, row, column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		RingConnectionsModel.pokeValue(model, value, row, column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return RingConnectionsModel.peekEditable(model, row, column);
	}
}
