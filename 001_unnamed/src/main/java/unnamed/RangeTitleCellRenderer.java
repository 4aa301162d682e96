package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the row title of a range measurement such as RSL in a history view, in the given font and
 * colour: the title, and when a period holds data for the row, the ceiling at the top and the
 * floor at the bottom of the cell, the ends of the range the row's values are drawn against. The
 * background is the one last set, which the table sets for each cell's path.
 */
public final class RangeTitleCellRenderer extends DefaultTableCellRenderer
{
	private final Font font;
	private final Color color;
	private boolean hasData;
	private double floor;
	private double ceiling;

	public RangeTitleCellRenderer(Font font, Color color)
	{
		this.font = font;
		this.color = color;
		setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
	{
		// Selection and focus are passed as false, so the title cell looks the same whether it is
		// selected or not.
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		setFont(font);
		setForeground(color);
		// One renderer paints every cell, so a cell without data must not keep the bounds of the
		// cell drawn before it.
		hasData = false;
		String tip = value == null ? null : value.toString();
		if (value instanceof RangeCellValue && ((RangeCellValue) value).hasData)
		{
			RangeCellValue range = (RangeCellValue) value;
			hasData = true;
			floor = range.floor;
			ceiling = range.ceiling;
			tip = range.title + " (" + PeriodRslData.getFormat().format(floor) + " to " + PeriodRslData.getFormat().format(ceiling) + ")";
		}
		setToolTipText(tip);
		return this;
	}

	protected final void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		if (!hasData)
			return;
		graphics.setFont(font);
		graphics.setColor(color);
		FontMetrics metrics = graphics.getFontMetrics();
		String top = PeriodRslData.getFormat().format(ceiling);
		String bottom = PeriodRslData.getFormat().format(floor);
		// Both bounds are right-aligned 2 pixels from the edge: the ceiling's baseline at the
		// ascent puts it at the top, and the floor's baseline at height minus descent puts it at
		// the bottom.
		graphics.drawString(top, getWidth() - metrics.stringWidth(top) - 2, metrics.getAscent());
		graphics.drawString(bottom, getWidth() - metrics.stringWidth(bottom) - 2, getHeight() - metrics.getDescent());
	}
}
