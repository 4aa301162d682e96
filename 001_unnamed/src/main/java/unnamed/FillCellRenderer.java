/*
 * Renders a table cell as one read-only CustomSeparatorField that is reused for every cell.
 * IPv4Address values are shown dotted, other values by toString, and null as empty.
 */
package unnamed;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * Shows an IPv4 address cell in dotted form.
 */
public final class FillCellRenderer extends BaseCellRenderer
{
	private final CustomSeparatorField label = new CustomSeparatorField();

	public FillCellRenderer()
	{
		label.setEditable(false);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		String text = value instanceof IPv4Address ? ((IPv4Address) value).toDotString() : value == null ? "" : value.toString();
		boolean editable = table.isCellEditable(row, column);
		label.setText(text);
		label.setToolTipText(editable ? "(Click or F2 to edit)" : "(Not editable)");
		label.setBackground(isSelected ? table.getSelectionBackground() : getRowBackground(row, table));
		if (hasFocus)
		{
			label.setBorder(BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1));
			// A focused editable cell keeps the row background even when it is selected, so only
			// the border marks it.
			if (editable)
				label.setBackground(getRowBackground(row, table));
		}
		else
		{
			// The border must be cleared here because the one field is shared by all cells.
			label.setBorder(null);
		}
		label.getAccessibleContext().setAccessibleDescription("IP address " + text);
		return label;
	}
}
