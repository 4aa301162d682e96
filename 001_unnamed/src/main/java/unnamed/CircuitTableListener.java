package unnamed;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Controller of a circuit table page: the table and its selection, the views shown around it,
 * the change of a source it follows, and applying the selected circuit.
 */
public interface CircuitTableListener
{
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	JComponent getViewPanel();

	JComponent getStatusLabel();

	JComponent getFilterPanel();

	/**
	 * Takes the change event of the source the page follows.
	 */
	void onSourceChanged(ChangeEvent4 event);

	/**
	 * Acts on the circuit the selection model currently holds.
	 */
	void applyCircuitSelection();
}
