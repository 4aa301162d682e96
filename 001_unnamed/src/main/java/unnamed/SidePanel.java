/*
 * Draws one bar per added label group beside a track, each bar spanning the group's rows with its
 * tag written upwards inside it; addLabelGroup stores the group and repaints. Groups whose bounds
 * come back null or whose tag is empty are skipped.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Strip beside a selection panel's track that shows each label group as a bar along its rows,
 * with the group's tag written upwards in it.
 */
public final class SidePanel extends JComponent
{
	private final List groups = new ArrayList();

	public SidePanel()
	{
		setFont(UiTheme.getTinyFont());
		setPreferredSize(new Dimension(16, 10));
	}

	public final void addLabelGroup(LabelGroup group)
	{
		groups.add(group);
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setFont(getFont());
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics metrics = g2.getFontMetrics();
		for (int i = 0; i < groups.size(); i++)
		{
			LabelGroup group = (LabelGroup) groups.get(i);
			Rectangle rows = group.boundsIn(this);
			if (rows == null || group.tag.length() == 0)
			{
				continue;
			}
			g2.setColor(LabelGroup.background);
			// The bar leaves a 1-pixel margin on each side of the strip.
			g2.fillRect(1, rows.y, getWidth() - 2, rows.height);
			g2.setColor(LabelGroup.foreground);
			Graphics2D text = (Graphics2D) g2.create();
			int textWidth = metrics.stringWidth(group.tag);
			// After the rotation below, text runs upwards from the origin. So x puts the baseline
			// near the middle, e.g. width 16 and ascent 8 give (16+8)/2-1 = 11. Adding half of
			// rows.height plus textWidth to y centres the tag vertically along the bar.
			text.translate((getWidth() + metrics.getAscent()) / 2 - 1, rows.y + (rows.height + textWidth) / 2);
			text.rotate(-Math.PI / 2);
			text.drawString(group.tag, 0, 0);
			text.dispose();
		}
		g2.dispose();
	}
}
