package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a port table cell as the text of its value, in bold and/or centred when asked.
 */
public class PortCellRenderer extends DefaultTableCellRenderer
{
	private final boolean bold;

	public PortCellRenderer(boolean bold, boolean centered)
	{
		this.bold = bold;
		setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, selected, focused, row, column);
		if (bold)
		{
			setFont(getFont().deriveFont(Font.BOLD));
		}
		return this;
	}
}
