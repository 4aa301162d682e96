package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

/**
 * Edits a table cell with a combo box offering the options that optionSource gives for the cell;
 * the cell's value starts selected, and setRenderer sets how the options are drawn.
 */
public class ChoiceCellEditor extends DefaultCellEditor
{
	public OptionSource optionSource;

	public ChoiceCellEditor()
	{
		super(new JComboBox());
		setClickCountToStart(1);
	}

	public final void setRenderer(ListCellRenderer renderer)
	{
		((JComboBox) getComponent()).setRenderer(renderer);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
	{
		JComboBox combo = (JComboBox) getComponent();
		// Without an option source the combo box is empty. Row and column are turned into model
		// indexes so sorting or moving columns does not change which options are asked for.
		Object[] options = optionSource == null ? new Object[0]
			: optionSource.getOptions(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
		// A fresh model per edit, since options can differ per cell; it must be in place before
		// the superclass selects the cell's value in the combo box.
		combo.setModel(new DefaultComboBoxModel(options));
		return super.getTableCellEditorComponent(table, value, selected, row, column);
	}
}
