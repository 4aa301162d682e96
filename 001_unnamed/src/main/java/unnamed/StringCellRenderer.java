/*
 * Renders table cells as text in one reused VlanIdField, with a tooltip saying whether the cell
 * can be edited and a border marking focus.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;

public final class StringCellRenderer extends BaseCellRenderer {
    
    public StringCellRenderer () {
        this.label = new VlanIdField();
    }
    
    /**
     * The same component is returned for every cell, so each call must reset the text, tooltip,
     * background and border.
     */
    public final Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                                                         final boolean hasFocus, final int row, final int column) {
        String text = null;
        String tooltip = null;
        // A null value leaves both text and tooltip null, so the cell is blank and has no tooltip.
        if (value != null) {
            text = value.toString();
            tooltip = table.isCellEditable(row, column) ? "(Click or F2 to edit)" : "(Not editable)";
        }
        this.label.setText(text);
        this.label.setToolTipText(tooltip);
        this.label.setBackground(isSelected ? table.getSelectionBackground() : rowBackground(row, table));
        if (hasFocus) {
            this.label.setBorder(BorderFactory.createLineBorder(UiTheme.getColor("PrimaryTwo"), 1));
            // A focused editable cell gets the row background even when it is selected.
            if (table.isCellEditable(row, column)) { this.label.setBackground(rowBackground(row, table)); }
        } else {
            this.label.setBorder(null);
        }
        this.label.getAccessibleContext().setAccessibleDescription(accessibleText(value));
        return (this.label);
    }
    
    private final VlanIdField label;
    
    private static String accessibleText(final Object value) {
        // A null value gives the text "String null".
        String text = "String " + (value == null ? null : value.toString());
        return (text);
    }

}
