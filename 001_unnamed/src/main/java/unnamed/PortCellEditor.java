package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Edits a port table cell with a combo box offering the choices that choicesProvider gives for
 * the cell's row and column; the cell's value starts selected.
 */
public class PortCellEditor extends DefaultCellEditor
{
	public RowChoicesProvider choicesProvider;

	public PortCellEditor()
	{
		super(new JComboBox());
		// One click on the cell starts editing.
		setClickCountToStart(1);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
	{
		JComboBox combo = (JComboBox) getComponent();
		// Indices go through the model, so the choices fit the right row and column when the table
		// is sorted or its columns moved; with no provider the list is empty.
		Object[] choices = choicesProvider == null ? new Object[0]
			: choicesProvider.getChoices(table.convertColumnIndexToModel(column), table.convertRowIndexToModel(row));
		// A fresh model each time, so no choices carry over from the last cell edited.
		combo.setModel(new DefaultComboBoxModel(choices));
		return super.getTableCellEditorComponent(table, value, selected, row, column);
	}
}
