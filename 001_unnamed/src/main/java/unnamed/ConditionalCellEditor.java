package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows an IPv4 address cell as FillCellRenderer does, in red where its condition finds the cell's
 * value not valid; the column's own address editor edits it. The condition is any object with a
 * public method boolean test(int row, int column); without one every cell is shown valid.
 */
public class ConditionalCellEditor implements TableCellRenderer
{
	/**
	 * Set from outside the class; null shows every cell as valid.
	 */
	public Object editableCondition;

	private final FillCellRenderer renderer = new FillCellRenderer();

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
	{
		Component cell = renderer.getTableCellRendererComponent(table, value, selected, focus, row, column);
		// The condition gets the model column, so it still holds after the user moves columns.
		cell.setForeground(editableCondition == null || test(row, table.convertColumnIndexToModel(column)) ? Color.BLACK : Color.RED);
		return cell;
	}

	private boolean test(int row, int column)
	{
		try
		{
			// The method is looked up on every paint. It must be public and named test, and take
			// two ints.
			Method method = editableCondition.getClass().getMethod("test", new Class[] {int.class, int.class});
			method.setAccessible(true);
			return ((Boolean)method.invoke(editableCondition, new Object[] {new Integer(row), new Integer(column)})).booleanValue();
		}
		catch (Exception e)
		{
			// Any failure to find or call the method, or a result that is not a Boolean, ends the
			// painting with this exception.
			throw new IllegalStateException("Condition " + editableCondition + " cannot be tested: " + e);
		}
	}
}
