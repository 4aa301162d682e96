package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * A text cell editor that edits a cell only while its condition allows. The condition is any
 * object with a public method boolean test(int row, int column); without one every cell may be
 * edited. The cell is found from the mouse event, or else from the table's selection.
 */
public class ConditionalCellEditor extends DefaultCellEditor
{
	public Object editableCondition;

	public ConditionalCellEditor()
	{
		super(new JTextField());
		setClickCountToStart(2);
	}

	public boolean isCellEditable(EventObject event)
	{
		if (!super.isCellEditable(event))
		{
			return false;
		}
		if (editableCondition == null || event == null || !(event.getSource() instanceof JTable))
		{
			return true;
		}
		JTable table = (JTable)event.getSource();
		int row;
		int column;
		if (event instanceof MouseEvent)
		{
			row = table.rowAtPoint(((MouseEvent)event).getPoint());
			column = table.columnAtPoint(((MouseEvent)event).getPoint());
		}
		else
		{
			row = table.getSelectionModel().getLeadSelectionIndex();
			column = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
		}
		if (row < 0 || column < 0)
		{
			return false;
		}
		return test(row, table.convertColumnIndexToModel(column));
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
	{
		return super.getTableCellEditorComponent(table, value == null ? "" : value.toString(), selected, row, column);
	}

	private boolean test(int row, int column)
	{
		try
		{
			Method method = editableCondition.getClass().getMethod("test", new Class[] {int.class, int.class});
			method.setAccessible(true);
			return ((Boolean)method.invoke(editableCondition, new Object[] {new Integer(row), new Integer(column)})).booleanValue();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Condition " + editableCondition + " cannot be tested: " + e);
		}
	}
}
