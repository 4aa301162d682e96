package unnamed;

/**
 * Told which row of a history view the user picked, by double-clicking it in the detail table.
 */
public interface ReportSelectionListener
{
	/**
	 * Called on a double click in the detail table.
	 */
	void rowSelected(Row row);
}
