/*
 * Each call reconfigures and returns the same check box: the value sets its state, the table sets
 * whether it is enabled, the labels give the tool tip, and selection and focus pick its colours
 * and border.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows a Boolean cell as a centred check box, with the tool tip that the labels give for the
 * row, its state and whether it can be edited.
 */
public final class BooleanCellRenderer extends BaseCellRenderer
{
	private final JCheckBox box = new JCheckBox();
	private final BooleanLabels labels;

	public BooleanCellRenderer(BooleanLabels labels)
	{
		this.labels = labels;
		box.setHorizontalAlignment(SwingConstants.CENTER);
		box.setOpaque(true);
		box.setBorderPainted(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Anything other than Boolean.TRUE, null included, shows as unchecked.
		boolean checked = Boolean.TRUE.equals(value);
		boolean editable = table.isCellEditable(row, column);
		box.setSelected(checked);
		box.setEnabled(table.isEnabled());
		String tip = labels == null ? null : labels.getTooltip(row, checked, editable);
		// The click hint is added only when the labels gave a tip, so a null tip leaves the cell
		// without a tool tip.
		if (tip != null)
			tip += editable ? "\n(Click to change)" : "\n(Not editable)";
		box.setToolTipText(tip == null ? null : HtmlUtil.escape(tip));
		Color background = isSelected ? table.getSelectionBackground() : getRowBackground(row, table);
		box.setBackground(background);
		if (hasFocus)
		{
			box.setBorder(BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1));
			if (editable)
				box.setBackground(getRowBackground(row, table));
		}
		else
		{
			// This one-pixel empty border is as wide as the focus line border, so the box keeps
			// its place when focus moves.
			box.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		}
		box.getAccessibleContext().setAccessibleDescription(checked ? "Checked" : "Not checked");
		return box;
	}
}
