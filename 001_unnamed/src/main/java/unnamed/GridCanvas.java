/*
 * Paints a grid of filled cells as rounded blocks on a transparent panel, taking column widths and
 * row heights from a GridBagLayoutLowMem model at each paint. Callers mark cells with fill and
 * clear them with clear. Neighbouring filled cells merge into one shape: each cell's rounded
 * rectangle is stretched past any side whose neighbour has the same state, and a clip to the cell
 * cuts off those corners. Column widths and row heights are known only after a paint has run, and
 * the size getters read them.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

public final class GridCanvas
{
    public final JPanel canvas;
    private GridBagLayoutLowMem model;
    private int[] columnWidths;
    private int[] rowHeights;
    private boolean[][] cells;

    public GridCanvas(GridBagLayoutLowMem model, int columns, int rows)
    {
        canvas = new JPanel()
        {
            public final void paintComponent(Graphics graphics)
            {
                super.paintComponent(graphics);
                GridCanvas.paintOn(GridCanvas.this, (Graphics2D)graphics);
            }
        };
        this.model = model;
        // Indexed [row][column], although the constructor takes columns before rows.
        cells = new boolean[rows][columns];
        canvas.setDoubleBuffered(false);
        canvas.setOpaque(false);
    }

    private void paintGrid(Graphics2D g)
    {
        g.setStroke(new BasicStroke(2));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Sizes are reloaded on every paint, so the grid follows the layout when it changes.
        loadSizes();

        Rectangle2D.Float rect = new Rectangle2D.Float();

        rect.x = 0;

        for (int column = 0; column < columnWidths.length; ++column)
        {
            rect.width = columnWidths[column];
            rect.y = 0;

            for (int row = 0; row < rowHeights.length; ++row)
            {
                rect.height = rowHeights[row];
                paintCell(g, column, row, rect);
                rect.y = rect.y + rect.height;
            }

            rect.x = rect.x + rect.width;
        }

        g.setStroke(new BasicStroke());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }

    private void paintCell(Graphics2D g, int column, int row, Rectangle2D.Float rect)
    {
        RoundRectangle2D.Float rounded = cellShape(column, row, rect);
        drawCell(g, column, row, rect, rounded);
    }

    private RoundRectangle2D.Float cellShape(int column, int row, Rectangle2D.Float rect)
    {
        boolean selected = isFilled(column, row);
        // One pixel narrower and shorter, so the outline along the right and bottom edges stays
        // inside the cell's clip.
        RoundRectangle2D.Float rounded = new RoundRectangle2D.Float(rect.x, rect.y, rect.width - 1, rect.height - 1, CORNER_ARC, CORNER_ARC);

        // Example: a filled cell whose right neighbour is also filled gets 24 px of extra width.
        // Its right corners then land outside the cell's clip, and the block runs flat into the
        // neighbour, while a side that faces an empty cell keeps its round corners.
        if (selected == isFilled(column - 1, row))
        {
            rounded.x = rounded.x - CORNER_ARC;
            rounded.width = rounded.width + CORNER_ARC;
        }

        if (selected == isFilled(column + 1, row))
        {
            rounded.width = rounded.width + CORNER_ARC;
        }

        if (selected == isFilled(column, row - 1))
        {
            rounded.y = rounded.y - CORNER_ARC;
            rounded.height = rounded.height + CORNER_ARC;
        }

        if (selected == isFilled(column, row + 1))
        {
            rounded.height = rounded.height + CORNER_ARC;
        }

        return rounded;
    }

    private void drawCell(Graphics2D g, int column, int row, Rectangle2D.Float rect, RoundRectangle2D.Float rounded)
    {
        if (isFilled(column, row) == false)
        {
            return;
        }

        Shape clip = g.getClip();
        // Clipping to the cell keeps the stretched shape from painting over neighbouring cells.
        g.setClip(rect);

        // The background goes first, so the area outside the rounded corners is cleared within the
        // cell.
        g.setColor(canvas.getBackground());
        g.fill(rect);

        g.setColor(canvas.isEnabled() ? canvas.getForeground() : UiTheme.getColor("SecondaryTwo"));
        g.fill(rounded);

        g.setColor(Color.LIGHT_GRAY);
        g.draw(rounded);

        g.setClip(clip);
    }

    public final boolean isFilled(int column, int row)
    {
        // Positions outside the array count as empty, so cellShape and LinkOverlay can ask about
        // neighbours past the edge without their own bounds checks.
        if (column < 0 || row < 0 || row >= cells.length)
        {
            return false;
        }

        boolean[] filled = cells[row];

        return column >= filled.length ? false : filled[column];
    }

    private void loadSizes()
    {
        int[][] sizes = model.getLayoutSizes();
        columnWidths = sizes[0];
        rowHeights = sizes[1];
    }

    public final void fill(int column, int row)
    {
        cells[row][column] = true;
    }

    public final void setForegroundColor(Color color)
    {
        canvas.setForeground(color);
    }

    public final void clear()
    {
        for (int i = 0; i < cells.length; ++i)
        {
            boolean[] row = cells[i];

            for (int j = 0; j < row.length; ++j)
            {
                row[j] = false;
            }
        }
    }

    public final int getColumnCount()
    {
        return cells[0].length;
    }

    public final int getRowCount()
    {
        return cells.length;
    }

    public final int getColumnWidth(int column)
    {
        return columnWidths[column];
    }

    public final int getRowHeight(int row)
    {
        return rowHeights[row];
    }

    public static void paintOn(GridCanvas grid, Graphics2D g)
    {
        grid.paintGrid(g);
    }

    private static final int CORNER_ARC = 24;
}
