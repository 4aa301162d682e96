/*
 * Renders table cells for three value kinds: CellNode headings, CellValue counts and plain Long
 * counts. Any other value, including null, is shown blank in red with an "Unknown Instance Of"
 * tooltip. Each call starts from the label the superclass returns and then sets text, tooltip and
 * colour in every branch, because the default renderer reuses one label for all cells. Count cells
 * take their tooltip from the row's first cell. A highlighted first-column count turns red only
 * when some other cell in its row holds a positive count.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class CellRenderer extends DefaultTableCellRenderer {

    // The first column is highlighted when any other cell of the row has a count.
    private static boolean isHighlighted(CellValue value, JTable table, int row, int col) {
        // A value that is not flagged is never red. Example: for the row [CellValue(0, flagged),
        // CellValue(0), CellValue(3)], column 0 returns true when i reaches 2. A flagged cell in
        // column 1 of that row returns false, because its own count is 0.
        if(value.highlighted) {
            if(col == 0) {
                for(int i = 1; i < table.getColumnCount(); i++) {
                    // Only CellValue cells count here; Long or CellNode cells in the row are
                    // skipped, so they can never highlight the first column.
                    if(table.getValueAt(row, i) instanceof CellValue) {
                        CellValue other = (CellValue)table.getValueAt(row, i);
                        if(other.count > 0L)
                            return true;
                    }
                }

            } else
            if(value.count > 0L)
                return true;
        }
        return false;
    }

    private static String getRowTooltip(int row, JTable table) {
        String tooltip = "";
        if(table != null) {
            // With a non-null table, column 0 is cast to CellValue, so the first cell of any row
            // rendered through this helper must hold a CellValue. With a null table the tooltip is
            // empty.
            CellValue v = (CellValue)table.getValueAt(row, 0);
            tooltip = ((CellValue) (v)).tooltip;
        }
        return tooltip;
    }

    private String iconKey;

    public CellRenderer() {
        iconKey = null;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel result = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if(value instanceof CellRenderer.CellNode) {
            CellRenderer.CellNode node = (CellRenderer.CellNode)value;
            result.setText(node.text);
            result.setToolTipText(node.tooltip);
            result.setForeground(node.highlighted ? Color.YELLOW : Color.BLACK);
            if(node.highlighted) {
                // A null key clears the icon of a highlighted node. A non-null key loads the icon
                // through Icons.getIcon for this component.
                if(iconKey != null) {
                    result.setIcon(Icons.getIcon(this, iconKey));
                    // 0 and 10 are SwingConstants.CENTER and LEADING, so the text is centred
                    // vertically and placed before the icon.
                    result.setVerticalTextPosition(0);
                    result.setHorizontalTextPosition(10);
                } else {
                    result.setIcon(null);
                }
            }
        } else
        if(value instanceof CellRenderer.CellValue) {
            CellRenderer.CellValue node = (CellRenderer.CellValue)value;
            result.setText(node.toString());
            result.setIcon(null);
            result.setToolTipText(getRowTooltip(row, table));
            result.setForeground(isHighlighted(node, table, row, column) ? Color.RED : Color.BLACK);
        } else
        if(value instanceof Long) {
            // Uses locale grouping, e.g. 1234567 shows as "1,234,567" in an English locale; the
            // foreground is reset to black.
            NumberFormat nf = NumberFormat.getInstance();
            Long count = (Long)value;
            result.setIcon(null);
            result.setText(nf.format(count.longValue()));
            result.setToolTipText(getRowTooltip(row, table));
            result.setForeground(Color.BLACK);
        } else {
            // This branch is the fallback for every value kind not matched above.
            result.setIcon(null);
            result.setText("");
            result.setToolTipText("Unknown Instance Of");
            result.setForeground(Color.RED);
        }
        return result;
    }

    /**
     * A heading cell: its text and tooltip; a highlighted one shows in yellow with the icon.
     */
    public static final class CellNode {
        public final String text;
        public final String tooltip;
        public final boolean highlighted;

        public CellNode(String text, String tooltip, boolean highlighted) {
            this.text = text;
            this.tooltip = tooltip;
            this.highlighted = highlighted;
        }
    }

    /**
     * A count cell; the tooltip of the row's first cell is the row's tooltip.
     */
    public static final class CellValue {
        public final long count;
        public final String tooltip;
        public final boolean highlighted;

        public CellValue(long count, String tooltip, boolean highlighted) {
            this.count = count;
            this.tooltip = tooltip;
            this.highlighted = highlighted;
        }

        /**
         * The renderer uses this as the cell text, and it formats the count the same way as the
         * Long branch.
         */
        public String toString() {
            return NumberFormat.getInstance().format(count);
        }
    }
}
