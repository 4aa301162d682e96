/*
 * Renders each table cell that holds a Port by building a fresh PortCellView from a factory chosen
 * for that port and its row. The view is sized to the cell and marked with the selection and
 * view-only flags.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class NodeCellRenderer
    implements TableCellRenderer
{

    public NodeCellRenderer(RowProvider rendererSource, boolean viewOnly)
    {
        if(rendererSource == null)
        {
            throw new NullPointerException();
        } else
        {
            this.rendererSource = rendererSource;
            this.viewOnly = viewOnly;
            return;
        }
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, 
        boolean focus, int row, int column)
    {
        // Spacing is excluded, so the view gets the cell's inner size.
        Rectangle rect = table.getCellRect(row, column, false);
        Row data = rendererSource.getRow(row);
        // The cell value must be a Port. The focus flag is never used.
        Port port = ((Port)value);
        CellViewFactory factory = PortRenderers.forPort(port, data);
        PortCellView renderer = factory.create(data);
        renderer.selected = selected;
        renderer.setSize(rect.getSize());
        renderer.viewOnly = viewOnly;
        renderer.getAccessibleContext().setAccessibleDescription(describe(renderer));
        return renderer;
    }

    private static String describe(PortCellView ui)
    {
        return ui.getDescription();
    }

    private final RowProvider rendererSource;

    private final boolean viewOnly;
}
