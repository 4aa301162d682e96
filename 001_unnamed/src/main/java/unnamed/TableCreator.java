package unnamed;

/**
 * Cell values of a connection table, read from and written to its model.
 */
final class TableCreator implements CellValueProvider
{
	private final cL model;

	TableCreator(cL model, Object unused)
	{
		this.model = model;
	}

	public Object getValueAt(int row, int column)
	{
		return cL.peekValue(model, row, column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		cL.pokeValue(model, value, row, column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return cL.peekEditable(model, row, column);
	}
}
