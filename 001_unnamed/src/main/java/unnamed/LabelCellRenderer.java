package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a row title of a history view in the given font and colour on the background held in
 * cellColor, which the table sets for each cell before asking for the renderer. The full title is
 * also the tooltip, as narrow columns cut it short.
 */
public final class LabelCellRenderer extends DefaultTableCellRenderer
{
	public Color cellColor;

	private final Font font;
	private final Color color;

	public LabelCellRenderer(Font font, Color color)
	{
		this.font = font;
		this.color = color;
		setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
	{
		// Selection and focus are passed as false, so a title never takes the selected or focused
		// look.
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		setFont(font);
		setForeground(color);
		// With no cellColor, the background set by the super call stays.
		if (cellColor != null)
		{
			setBackground(cellColor);
		}
		setToolTipText(value == null ? null : value.toString());
		return this;
	}
}
