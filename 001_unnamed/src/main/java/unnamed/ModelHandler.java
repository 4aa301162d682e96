package unnamed;

/**
 * Cell values of the circuit loopback table, read from its panel; the table cannot be edited.
 */
final class ModelHandler implements CellValueProvider
{
	private final LoopbackCircuitPanel panel;

	/**
	 * The second argument is ignored.
	 */
	ModelHandler(LoopbackCircuitPanel panel, Object unused)
	{
		this.panel = panel;
	}

	public Object getValueAt(int row, int column)
	{
		return LoopbackCircuitPanel.getValueAt(panel, row, column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		// Still forwards to the panel, although every cell reports itself not editable.
		LoopbackCircuitPanel.setValueAt(panel, value, row, column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
