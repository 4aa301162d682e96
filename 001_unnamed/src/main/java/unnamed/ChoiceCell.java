package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a table cell holding one of a set of choices: the choice's icon, when it has one (a
 * LookupEnum's icon), and its text. With labels off, a choice that has an icon shows the icon
 * alone and its text as the tooltip; with options on, the tooltip also names the choice when the
 * text is shown.
 */
public class ChoiceCell extends DefaultTableCellRenderer
{
	private final boolean labels;

	private final boolean options;

	public ChoiceCell(boolean labels, boolean options)
	{
		this.labels = labels;
		this.options = options;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
	{
		// The default renderer runs first so selection colours, font and border come from it; the
		// icon, text and tooltip set below replace what it chose.
		super.getTableCellRendererComponent(table, value, selected, focused, row, column);
		Icon icon = value instanceof LookupEnum ? ((LookupEnum) value).icon : null;
		// A null value shows as empty text with no tooltip, since an empty text never becomes a
		// tooltip.
		String text = value == null ? "" : value.toString();
		setIcon(icon);
		// With labels on, or for a choice without an icon, the text is always shown, so an
		// icon-less choice never renders blank.
		if (icon != null && !labels)
		{
			setText("");
			setToolTipText(text.length() > 0 ? text : null);
		}
		else
		{
			setText(text);
			setToolTipText(options && text.length() > 0 ? text : null);
		}
		return this;
	}
}
