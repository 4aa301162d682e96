package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell of a status column (a StatusRenderer cell) as the icons of its indicators side by
 * side, their descriptions as the tooltip.
 */
public final class StatusCellRenderer implements TableCellRenderer
{
	private final IconRowBuilder icons = new IconRowBuilder();
	private final StatusRenderer cell;

	public StatusCellRenderer(StatusRenderer cell)
	{
		this.cell = cell;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
	{
		// Any value other than a NamedIconItem array, null included, is built as null.
		JComponent view = icons.build(value instanceof NamedIconItem[] ? (NamedIconItem[]) value : null, cell.iconSize, cell.iconCount, 2);
		// Opaque so that the background set next is painted; a selected row takes the table's
		// selection colour.
		view.setOpaque(true);
		view.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
		return view;
	}
}
