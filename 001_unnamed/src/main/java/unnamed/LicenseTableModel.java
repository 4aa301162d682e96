package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the capability column of the licence table: the capability name, with the name again as
 * the tooltip so that a name cut off by the column width can still be read.
 */
public class LicenseTableModel extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// The returned label is this renderer, reused for every cell. So the tooltip is set on
		// every call, or an earlier cell's tooltip would stay.
		final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		// A null value gives no tooltip rather than the text "null".
		label.setToolTipText(value == null ? null : value.toString());
		return label;
	}
}
