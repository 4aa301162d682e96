package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the heading of a period column of a history view: its text centred in the given font and
 * colour, with the given gap in pixels around it.
 */
public final class PeriodHeaderRenderer implements TableCellRenderer
{
	/**
	 * One label is reused for every cell and is returned after its text is set.
	 */
	private final JLabel label = new JLabel();

	public PeriodHeaderRenderer(Font font, Color color, int gap)
	{
		label.setFont(font);
		label.setForeground(color);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		// The gap is that many pixels of empty border on each side.
		label.setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
	{
		// A null heading shows as empty text and not as "null".
		label.setText(value == null ? "" : value.toString());
		return label;
	}
}
