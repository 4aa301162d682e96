package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a table cell whose value is one of a few known choices as the icon of that choice, with
 * its description as the tooltip. A value with no choice shows an empty cell.
 */
public class ChoiceModel extends DefaultTableCellRenderer
{
	private final Map icons = new HashMap();
	private final Map descriptions = new HashMap();

	public ChoiceModel()
	{
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Adding the same value again replaces its icon and description.
	 */
	public final void addChoice(Object value, Icon icon, String description)
	{
		icons.put(value, icon);
		descriptions.put(value, description);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// The value is passed as null so the label has no text; only the icon and tooltip set
		// below stand for the value.
		final JLabel label = (JLabel) super.getTableCellRendererComponent(table, null, isSelected,
				hasFocus, row, column);
		label.setIcon((Icon) icons.get(value));
		label.setToolTipText((String) descriptions.get(value));
		return label;
	}
}
