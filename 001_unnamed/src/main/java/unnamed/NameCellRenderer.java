/*
 * Renders a name cell in one shared read-only text field, reconfigured on each call, with a tool
 * tip that tells whether that cell can be edited.
 */
package unnamed;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * Shows a name cell as text, with a tool tip saying whether it can be edited.
 */
public final class NameCellRenderer extends BaseCellRenderer
{
	private final CustomSeparatorField label = new CustomSeparatorField();

	public NameCellRenderer()
	{
		label.setEditable(false);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		String text = value == null ? "" : value.toString();
		boolean editable = table.isCellEditable(row, column);
		label.setText(text);
		// The name and the editing hint are escaped together, after the hint is appended.
		label.setToolTipText(HtmlUtil.escape(text + (editable ? "\n(Click or F2 to edit)" : "\n(Not editable)")));
		label.setBackground(isSelected ? table.getSelectionBackground() : getRowBackground(row, table));
		if (hasFocus)
		{
			label.setBorder(BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1));
			// A focused, editable cell loses the selection colour and takes the plain row
			// background, leaving only the frame to mark it.
			if (editable)
				label.setBackground(getRowBackground(row, table));
		}
		else
		{
			label.setBorder(null);
		}
		label.getAccessibleContext().setAccessibleDescription("Name " + text);
		return label;
	}
}
