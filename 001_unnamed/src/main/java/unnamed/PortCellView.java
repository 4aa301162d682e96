package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;

/**
 * The view of one cell of the history table: the value of a row in one period, as text, with an
 * optional bar spanning the fractions low to high of the cell height (NaN for no bar). A
 * selected cell has the selection background; a cell that is not view-only draws its grid line.
 */
public class PortCellView extends JComponent
{
	private static final Color selectionColor = new Color(184, 207, 229);
	private static final Color barColor = new Color(0, 102, 204);
	private static final Color gridColor = new Color(220, 220, 220);

	public boolean selected;
	public boolean viewOnly;

	private final Row row;
	private final String text;
	private final double low;
	private final double high;

	public PortCellView(Row row, String text, double low, double high)
	{
		this.row = row;
		this.text = text;
		this.low = low;
		this.high = high;
		setFont(UiTheme.getTinyFont());
	}

	/**
	 * The cell's accessible context, which carries its description for assistive technology.
	 */
	public AccessibleContext getAccessibleContext()
	{
		// Made once on first request and then reused.
		if (accessibleContext == null)
			accessibleContext = new AccessibleJComponent()
			{
			};
		return accessibleContext;
	}

	public final String getDescription()
	{
		// Reads, for example, "label (path): 5, selected"; an empty text reads "no data", and the
		// path is left out when it is PathKind.none.
		String value = text.length() == 0 ? "no data" : text;
		return row.metric.label + (row.path == PathKind.none ? "" : " (" + row.path + ")") + ": " + value
			+ (selected ? ", selected" : "");
	}

	protected void paintComponent(Graphics g)
	{
		int width = getWidth();
		int height = getHeight();
		g.setColor(selected ? selectionColor : Color.white);
		g.fillRect(0, 0, width, height);
		if (!Double.isNaN(low) && !Double.isNaN(high))
		{
			// Fractions count up from the bottom edge and may come in either order: height 40, low
			// 0.25, high 0.75 gives top 10 and bottom 30.
			int top = height - (int) Math.round(Math.max(low, high) * height);
			int bottom = height - (int) Math.round(Math.min(low, high) * height);
			g.setColor(barColor);
			// The bar fills the middle half of the width and is at least one pixel tall, so equal
			// low and high still show.
			g.fillRect(width / 4, top, width / 2, Math.max(1, bottom - top));
		}
		else if (text.length() > 0)
		{
			// Text is drawn only when there is no bar.
			g.setColor(getForeground() == null ? Color.black : getForeground());
			g.setFont(getFont());
			FontMetrics metrics = g.getFontMetrics();
			// Centred across, with the baseline set so the middle of the glyphs sits at half the
			// height.
			g.drawString(text, (width - metrics.stringWidth(text)) / 2, (height + metrics.getAscent() - metrics.getDescent()) / 2);
		}
		if (!viewOnly)
		{
			g.setColor(gridColor);
			// Only the right and bottom edges, so neighbouring cells share a single line.
			g.drawLine(width - 1, 0, width - 1, height - 1);
			g.drawLine(0, height - 1, width - 1, height - 1);
		}
	}
}
