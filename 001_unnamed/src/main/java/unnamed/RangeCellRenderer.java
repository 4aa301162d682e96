/*
 * Renders a numeric table cell through one shared label whose tooltip lists the range's bounds and
 * description, plus whether the cell can be edited.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;

public final class RangeCellRenderer extends BaseCellRenderer {
	private final CustomSeparatorField label = new CustomSeparatorField();
	private final String rangeText;

	/**
	 * Builds, for example, "Minimum: 0  Maximum: 10" followed by a new line and the description; a
	 * null bound is left out, and description must be non-null.
	 */
	public RangeCellRenderer(DecimalRange range, String description) {
		String text = "";
		if (range.min != null) {
			text += "Minimum: " + range.min + "  ";
		}

		if (range.max != null) {
			text += "Maximum: " + range.max;
		}

		if (!description.equals("")) {
			text += "\n" + description;
		}

		rangeText = text;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		label.setText(value == null ? null : value.toString());
		if (table.isCellEditable(row, column)) {
			label.setToolTipText(HtmlUtil.escape((rangeText + "\n(Click or F2 to edit)")));
		} else {
			label.setToolTipText(HtmlUtil.escape((rangeText + "\n(Not editable)")));
		}

		Color background = isSelected ? table.getSelectionBackground() : getRowBackground(row, table);
		label.setBackground(background);
		// A focused editable cell shows the plain row background inside the border even when it is
		// selected.
		if (hasFocus) {
			label.setBorder(BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1));
			if (table.isCellEditable(row, column)) {
				label.setBackground(getRowBackground(row, table));
			}
		} else {
			label.setBorder(null);
		}

		label.getAccessibleContext().setAccessibleDescription(formatValue(value));

		return label;
	}

	/**
	 * Prefixes "Integer " to the accessible text; a null value appends the word null.
	 */
	private static String formatValue(Object value) {
		StringBuffer result = new StringBuffer(64);
		result.append("Integer ");
		result.append(value == null ? null : value.toString());
		return result.toString();
	}
}
