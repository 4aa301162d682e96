/*
 * Shows a table cell as its format's text in one read-only field that is reused for every cell, so
 * each call resets the text, tooltip, background and border. The static format helper also fills
 * the field of ValueCellEditor, so editing starts from the text that was shown.
 */
package unnamed;

import java.awt.Component;
import java.text.Format;
import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * Shows a cell value as the text its format gives; a value the format cannot take is shown as it
 * is.
 */
public final class ValueCellRenderer extends BaseCellRenderer
{
	private final Format format;
	private final CustomSeparatorField label = new CustomSeparatorField();

	public ValueCellRenderer(Format format)
	{
		this.format = format;
		label.setEditable(false);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		String text = format(format, value);
		boolean editable = table.isCellEditable(row, column);
		label.setText(text);
		label.setToolTipText(editable ? "(Click or F2 to edit)" : "(Not editable)");
		label.setBackground(isSelected ? table.getSelectionBackground() : getRowBackground(row, table));
		if (hasFocus)
		{
			label.setBorder(BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1));
			// A focused editable cell shows its row background instead of the selection colour,
			// and only the border marks the focus.
			if (editable)
				label.setBackground(getRowBackground(row, table));
		}
		else
		{
			label.setBorder(null);
		}
		label.getAccessibleContext().setAccessibleDescription(text);
		return label;
	}

	static String format(Format format, Object value)
	{
		// Null becomes empty text and never reaches the format.
		if (value == null)
			return "";
		try
		{
			return format.format(value);
		}
		catch (IllegalArgumentException e)
		{
			return value.toString();
		}
	}
}
