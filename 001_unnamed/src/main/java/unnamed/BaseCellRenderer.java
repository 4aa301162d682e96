package unnamed;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer that stripes unselected rows in bands: rows are grouped by bandSize, and
 * every second band is painted in the highlight colour.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer {

	private final Color highlight;
	private final int bandSize;

	public BaseCellRenderer() {
		this(UiTheme.getColor("Highlight"), 3);
	}

	public BaseCellRenderer(Color highlight, int bandSize) {
		super();
		this.highlight = highlight;
		// A band size below 1 is raised to 1, which keeps the division below away from zero.
		this.bandSize = Math.max(1, bandSize);
	}

	public Color getRowBackground(int row, JTable table) {
		// With a band size of 3, rows 0-2 are plain, 3-5 highlighted and 6-8 plain again.
		if (highlight != null && (row / bandSize) % 2 == 1)
			return highlight;
		return table.getBackground();
	}

	public Color rowBackground(int row, JTable table) {
		return getRowBackground(row, table);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Selected cells keep the selection colour set by the superclass.
		if (!isSelected)
			c.setBackground(getRowBackground(row, table));
		return c;
	}
}
