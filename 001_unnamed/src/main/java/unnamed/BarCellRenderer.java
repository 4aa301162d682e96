/*
 * Renders a table cell's icon items with one shared Bar panel for every cell.
 * getTableCellRendererComponent turns the value into an item array, sets the bar's font, colours,
 * focus border and tool tip, and returns the bar; the bar sizes itself from the items and the
 * prototype minimum, then paints icons left to right, each centred vertically.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Shows a cell holding an array of icon items as a bar of their icons, side by side, with their
 * descriptions as the tool tip. A cell with one item shows its name beside the icon. The column is
 * never narrower than the prototype: the icon repeated (an Integer count) or the icon with a label
 * (a String).
 */
public final class BarCellRenderer extends BaseCellRenderer
{
	private final Icon prototypeIcon;
	private final Object prototype;
	private final Insets insets;
	private final int gap;
	private final Bar bar = new Bar();

	public BarCellRenderer(Icon icon, Object prototype, int top, int left, int bottom, int right, int gap)
	{
		this.prototypeIcon = icon;
		this.prototype = prototype;
		this.insets = new Insets(top, left, bottom, right);
		this.gap = gap;
		bar.setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// An array is used as is, null becomes no items, and any other value becomes a one-item
		// array, shown by its String.valueOf name with no icon.
		Object[] items = value instanceof Object[] ? (Object[]) value : value == null ? new Object[0] : new Object[] {value};
		bar.items = items;
		bar.setFont(table.getFont());
		bar.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		// Unselected rows take the banded stripe colour of the base renderer.
		Color background = isSelected ? table.getSelectionBackground() : getRowBackground(row, table);
		bar.setBackground(background);
		bar.setBorder(hasFocus ? BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1) : null);
		StringBuffer tip = new StringBuffer();
		for (int i = 0; i < items.length; i++)
		{
			if (i > 0)
				tip.append('\n');
			tip.append(describe(items[i]));
		}
		// The tool tip is HTML-escaped, while the accessible description keeps the raw text; an
		// empty cell gets no tool tip.
		bar.setToolTipText(items.length == 0 ? null : HtmlUtil.escape(tip.toString()));
		bar.getAccessibleContext().setAccessibleDescription(tip.toString());
		return bar;
	}

	private static Icon iconOf(Object item)
	{
		return item instanceof NamedIconItem ? ((NamedIconItem) item).getIcon() : null;
	}

	private static String nameOf(Object item)
	{
		return item instanceof NamedIconItem ? ((NamedIconItem) item).getName() : String.valueOf(item);
	}

	private static String describe(Object item)
	{
		if (item instanceof NamedIconItem)
		{
			String description = ((NamedIconItem) item).getDescription();
			return description != null ? description : ((NamedIconItem) item).getName();
		}
		return String.valueOf(item);
	}

	private final class Bar extends JPanel
	{
		Object[] items = new Object[0];

		public Dimension getPreferredSize()
		{
			FontMetrics fm = getFontMetrics(getFont());
			// Without a prototype icon a 16 by 16 icon is assumed.
			int iconW = prototypeIcon == null ? 16 : prototypeIcon.getIconWidth();
			int iconH = prototypeIcon == null ? 16 : prototypeIcon.getIconHeight();
			int minW;
			// With an Integer prototype of 3, a 16-pixel icon and gap 2, the minimum is 16*3 + 2*2
			// = 52; a String prototype gives icon width + gap + text width.
			if (prototype instanceof Integer)
				minW = iconW * ((Integer) prototype).intValue() + gap * Math.max(0, ((Integer) prototype).intValue() - 1);
			else
				minW = iconW + gap + (prototype == null ? 0 : fm.stringWidth(prototype.toString()));
			int w = 0;
			int h = Math.max(iconH, fm.getHeight());
			for (int i = 0; i < items.length; i++)
			{
				Icon icon = iconOf(items[i]);
				// A gap is counted before every item after the first, whether or not that item has
				// an icon.
				if (i > 0)
					w += gap;
				if (icon != null)
				{
					w += icon.getIconWidth();
					h = Math.max(h, icon.getIconHeight());
				}
			}
			if (items.length == 1)
				w += gap + fm.stringWidth(nameOf(items[0]));
			// Two 16-pixel icons with gap 2 need 34, but a 52 minimum wins, so the width is 52
			// plus the left and right insets.
			return new Dimension(Math.max(w, minW) + insets.left + insets.right, h + insets.top + insets.bottom);
		}

		protected void paintComponent(Graphics g)
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			int x = insets.left;
			int inner = getHeight() - insets.top - insets.bottom;
			for (int i = 0; i < items.length; i++)
			{
				Icon icon = iconOf(items[i]);
				if (icon != null)
				{
					// With an inner height of 20, a 16-pixel icon is drawn 2 pixels below the top
					// inset.
					icon.paintIcon(this, g, x, insets.top + (inner - icon.getIconHeight()) / 2);
					x += icon.getIconWidth() + gap;
				}
			}
			if (items.length == 1)
			{
				FontMetrics fm = g.getFontMetrics(getFont());
				g.setFont(getFont());
				g.setColor(getForeground());
				// The text box is centred in the inner height, then moved down by the ascent,
				// because drawString takes the baseline.
				g.drawString(nameOf(items[0]), x, insets.top + (inner - fm.getHeight()) / 2 + fm.getAscent());
			}
		}
	}
}
