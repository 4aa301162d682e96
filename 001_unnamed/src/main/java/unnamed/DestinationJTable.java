package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table with per-column helpers: widths fitted to the header and cell contents plus a margin,
 * fixed, hidden or non-editable columns, and cell editors/renderers set by column index. A
 * read-only table never edits a cell.
 */
public class DestinationJTable extends JTable {

	private static final int MIN_COLUMN_WIDTH = 15;

	private final boolean readOnly;
	private final Set disabledColumns = new HashSet();
	private final Map hiddenWidths = new HashMap();

	public DestinationJTable() {
		this(false);
	}

	public DestinationJTable(boolean readOnly) {
		super();
		this.readOnly = readOnly;
	}

	public boolean isCellEditable(int row, int column) {
		// Disabled columns are kept by model index, so they stay disabled when the user moves
		// columns.
		if (readOnly || disabledColumns.contains(new Integer(convertColumnIndexToModel(column))))
			return false;
		return super.isCellEditable(row, column);
	}

	private TableColumn column(int column) {
		return getColumnModel().getColumn(column);
	}

	/**
	 * The widest of the cells of the column (and of its header when includeHeader is set), plus
	 * the margin on both sides.
	 */
	private int contentWidth(int column, int margin, boolean includeHeader) {
		TableColumn tc = column(column);
		int width = 0;
		if (includeHeader) {
			TableCellRenderer r = tc.getHeaderRenderer();
			JTableHeader header = getTableHeader();
			if (r == null && header != null)
				r = header.getDefaultRenderer();
			if (r != null) {
				// Row -1 asks the renderer for the header.
				Component c = r.getTableCellRendererComponent(this, tc.getHeaderValue(), false, false, -1, column);
				width = c.getPreferredSize().width;
			}
		}
		for (int row = 0; row < getRowCount(); row++) {
			// Every row is rendered, so the cost grows with the row count.
			Component c = prepareRenderer(getCellRenderer(row, column), row, column);
			width = Math.max(width, c.getPreferredSize().width);
		}
		// Example: widest cell 80 with margin 4 gives 88.
		return width + 2 * margin;
	}

	public void configureColumn(int column, int minWidth, int margin, boolean includeHeader) {
		TableColumn tc = column(column);
		// minWidth is a floor: content 88 with minWidth 100 gives 100.
		int width = Math.max(minWidth, contentWidth(column, margin, includeHeader));
		tc.setPreferredWidth(width);
		tc.setWidth(width);
	}

	public void configureColumn(int column, boolean includeHeader) {
		// No floor and no margin: the column fits its content exactly.
		configureColumn(column, 0, 0, includeHeader);
	}

	public void fitColumn(int column, boolean includeHeader) {
		configureColumn(column, includeHeader);
	}

	public void setColumnSizing(int column, int minWidth, int margin, boolean includeHeader) {
		configureColumn(column, minWidth, margin, includeHeader);
	}

	public void setColumnWidth(int column, int minWidth, int margin, boolean includeHeader) {
		configureColumn(column, minWidth, margin, includeHeader);
	}

	public void setColumnWidths(int column, int minWidth, int margin, boolean includeHeader) {
		configureColumn(column, minWidth, margin, includeHeader);
	}

	/**
	 * TableColumn clamps both values to its min and max, so a fixed or hidden column keeps its
	 * width.
	 */
	public void setColumnWidth(int column, int width) {
		TableColumn tc = column(column);
		tc.setPreferredWidth(width);
		tc.setWidth(width);
	}

	/**
	 * Sizes the column as configureColumn does; a fixed column then keeps that width.
	 */
	public void configureFixedColumn(int column, int minWidth, int margin, boolean includeHeader, boolean fixed) {
		configureColumn(column, minWidth, margin, includeHeader);
		// Fixed after sizing, since fixing freezes the preferred width of that moment.
		setColumnFixed(column, fixed);
	}

	public void configureColumnRange(int column, int minWidth, int margin, boolean includeHeader, boolean fixed) {
		configureFixedColumn(column, minWidth, margin, includeHeader, fixed);
	}

	/**
	 * A column the table does not have (MonitorPanel's third) is left as it is.
	 */
	public void setColumnFixed(int column, boolean fixed) {
		if (column >= getColumnModel().getColumnCount())
			return;
		TableColumn tc = column(column);
		if (fixed) {
			int width = tc.getPreferredWidth();
			// Equal min and max lock the width.
			tc.setMinWidth(width);
			tc.setMaxWidth(width);
			tc.setResizable(false);
		} else {
			// Unfixing gives the 15-pixel floor and no cap, not the limits the column had before.
			tc.setMinWidth(MIN_COLUMN_WIDTH);
			tc.setMaxWidth(Integer.MAX_VALUE);
			tc.setResizable(true);
		}
	}

	public void setColumnResizable(int column, boolean resizable) {
		column(column).setResizable(resizable);
	}

	/**
	 * A hidden column keeps its place but shrinks to no width; showing it again restores the
	 * width it had.
	 */
	public void setColumnVisible(int column, boolean visible) {
		TableColumn tc = column(column);
		// Hidden widths are kept by model index, so they survive moved columns.
		Integer key = new Integer(tc.getModelIndex());
		if (!visible) {
			// Hiding twice keeps the first width, not 0.
			if (!hiddenWidths.containsKey(key))
				hiddenWidths.put(key, new Integer(tc.getPreferredWidth()));
			// The min goes to 0 first: TableColumn keeps the max at least the min, so with a min
			// of 15 the max could not reach 0.
			tc.setMinWidth(0);
			tc.setMaxWidth(0);
			tc.setPreferredWidth(0);
			tc.setWidth(0);
			tc.setResizable(false);
		} else if (hiddenWidths.containsKey(key)) {
			int width = ((Integer) hiddenWidths.remove(key)).intValue();
			// The max is raised before the width is restored, since widths are clamped to it.
			tc.setMaxWidth(Integer.MAX_VALUE);
			tc.setMinWidth(MIN_COLUMN_WIDTH);
			tc.setPreferredWidth(width);
			tc.setWidth(width);
			// A column fixed before hiding comes back resizable.
			tc.setResizable(true);
		}
	}

	public void setColumnEnabled(int column, boolean enabled) {
		Integer key = new Integer(convertColumnIndexToModel(column));
		if (enabled)
			disabledColumns.remove(key);
		else
			disabledColumns.add(key);
	}

	public void setColumnRenderer(int column, TableCellRenderer renderer) {
		column(column).setCellRenderer(renderer);
	}

	/**
	 * Installs the cell as the column's editor and/or renderer, whichever roles it implements.
	 */
	public void setEditor(int column, Object cell) {
		TableColumn tc = column(column);
		// A cell with neither role leaves the column unchanged.
		if (cell instanceof TableCellEditor)
			tc.setCellEditor((TableCellEditor) cell);
		if (cell instanceof TableCellRenderer)
			tc.setCellRenderer((TableCellRenderer) cell);
	}

	public void setColumnCell(int column, Object cell) {
		setEditor(column, cell);
	}

	/**
	 * Rows become the font height plus the spacing; with onlyGrow they are never made shorter.
	 */
	public void setRowSpacing(int spacing, boolean onlyGrow) {
		FontMetrics fm = getFontMetrics(getFont());
		int height = fm.getHeight() + spacing;
		// Example: font height 16 and spacing 4 give 20; with onlyGrow a row height of 24 stays
		// 24.
		if (!onlyGrow || height > getRowHeight())
			setRowHeight(height);
	}

	public void setHeaderRenderer(TableCellRenderer renderer) {
		JTableHeader header = getTableHeader();
		if (header != null)
			header.setDefaultRenderer(renderer);
	}

	public void setNodeRenderer(TableCellRenderer renderer) {
		// Used by every column whose class has no closer default renderer and that has no renderer
		// of its own.
		setDefaultRenderer(Object.class, renderer);
	}
}
