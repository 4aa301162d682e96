/*
 * Paints an etched frame whose top edge runs through the middle of the title row. It then paints
 * over that edge with the component's background behind the icon and text. The insets reserve the
 * same title height that painting uses, so the content starts below the title. The font and title
 * colour come from the look and feel's TitledBorder keys, falling back to the component's own.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EtchedBorder;

/**
 * An etched border with a title at its top left that starts with an icon.
 */
public class TitledBorder2 extends AbstractBorder
{
	private static final int EDGE = 6;
	private static final int GAP = 4;

	private final String title;
	private final Icon icon;
	private final EtchedBorder line = new EtchedBorder();

	public TitledBorder2(String title, Icon icon)
	{
		this.title = title;
		this.icon = icon;
	}

	private Font font(Component c)
	{
		Font f = UIManager.getFont("TitledBorder.font");
		return f != null ? f : c.getFont();
	}

	private int titleHeight(Component c)
	{
		int text = c.getFontMetrics(font(c)).getHeight();
		// The title row is as tall as the taller of the text line and the icon. With no icon, it
		// is the text height.
		return Math.max(text, icon == null ? 0 : icon.getIconHeight());
	}

	public Insets getBorderInsets(Component c)
	{
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		// The top inset is the whole title row plus GAP, so content never overlaps the title.
		insets.top = titleHeight(c) + GAP;
		insets.left = EDGE;
		insets.bottom = EDGE;
		insets.right = EDGE;
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		int titleHeight = titleHeight(c);
		// With a 16-pixel title row the line starts 8 pixels below y, and the frame is shortened
		// by the same amount so it still ends at the bottom.
		int lineY = y + titleHeight / 2;
		line.paintBorder(c, g, x, lineY, width, height - (lineY - y));
		Font f = font(c);
		FontMetrics metrics = c.getFontMetrics(f);
		int iconWidth = icon == null ? 0 : icon.getIconWidth() + GAP;
		int labelX = x + EDGE + GAP;
		int labelWidth = iconWidth + metrics.stringWidth(title) + GAP;
		g.setColor(c.getBackground());
		// The fill starts GAP/2 left of the label and is GAP wider than the icon and text
		// together. This hides the etched line behind the title with a little margin.
		g.fillRect(labelX - GAP / 2, y, labelWidth, titleHeight);
		if (icon != null)
		{
			icon.paintIcon(c, g, labelX, y + (titleHeight - icon.getIconHeight()) / 2);
		}
		Color color = UIManager.getColor("TitledBorder.titleColor");
		g.setColor(color != null ? color : c.getForeground());
		g.setFont(f);
		// The baseline puts the text line in the middle of the title row, which may be taller than
		// the text when the icon is.
		g.drawString(title, labelX + iconWidth, y + (titleHeight - metrics.getHeight()) / 2 + metrics.getAscent());
	}
}
