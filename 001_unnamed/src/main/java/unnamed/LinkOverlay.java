/*
 * Draws links between channel cells as an overlay above a GridCanvas, plus a marker at a chosen
 * free grid corner. On each paint, paintAll sets antialiasing and a 2 px stroke, then picks the
 * corner with findNearestFreePoint. It draws a dot there and hands the rest to the current
 * PanelPainter strategy, one of three shared instances. Each strategy draws its links through
 * linkBetween or linkToPoint, which use a straight line unless the two ends line up vertically; in
 * that case drawArcLink draws a curve. Colours come from colorFor, which substitutes a theme
 * colour while the panel is disabled.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JPanel;

public final class LinkOverlay
{
    public final JPanel canvas;
    private final ChannelCell[] nodes;
    private GridCanvas grid;
    private PanelPainter strategy;

    public static final class PanelPainterAllPairs implements PanelPainter
    {
        /**
         * Links each pair of nodes whose ports do not report free exactly once, since the inner
         * loop starts after the outer index. Each such node is also linked to the free corner when
         * there is one, all in colour 0.
         */
        public final void paint(JPanel relativeTo, Graphics2D g, Point freeSpot, ChannelCell[] nodes)
        {
            g.setColor(colorFor(0, relativeTo));

            for (int index = 0; index < nodes.length; ++index)
            {
                ChannelCell node = nodes[index];

                if (node.node.port.isFree())
                {
                    continue;
                }

                if (freeSpot != null)
                {
                    linkToPoint(relativeTo, g, node, freeSpot);
                }

                for (int otherIndex = index + 1; otherIndex < nodes.length; ++otherIndex)
                {
                    ChannelCell other = nodes[otherIndex];

                    if (other.node.port.isFree())
                    {
                        continue;
                    }

                    linkBetween(relativeTo, g, node, other);
                }
            }
        }
    }

    public static final class PanelPainterSide implements PanelPainter
    {
        public final void paint(JPanel relativeTo, Graphics2D g, Point freeSpot, ChannelCell[] nodes)
        {
            // Needs at least six nodes. Nodes 0 and 4 get their own link in colour 1, drawn after
            // the all-pairs links among nodes 1, 2, 3 and 5 so that it lies on top.
            ChannelCell senderNode = nodes[0];
            ChannelCell receiverNode = nodes[4];
            ChannelCell[] remaining = new ChannelCell[] {
                nodes[1],
                nodes[2],
                nodes[3],
                nodes[5]
            };

            allPairsStyle.paint(relativeTo, g, freeSpot, remaining);

            g.setColor(colorFor(1, relativeTo));
            linkBetween(relativeTo, g, senderNode, receiverNode);
        }
    }

    public static final class PanelPainterDiagonal implements PanelPainter
    {
        /**
         * Draws a fixed set of links whatever the port state or free corner: 0 to 4 in colour 0, 1
         * to 5 in colour 1, and 2 and 3 each to 5 in colours 2 and 3.
         */
        public final void paint(JPanel relativeTo, Graphics2D g, Point freeSpot, ChannelCell[] nodes)
        {
            {
                ChannelCell first = nodes[0];
                ChannelCell second = nodes[4];

                g.setColor(colorFor(0, relativeTo));
                linkBetween(relativeTo, g, first, second);
            }

            {
                ChannelCell first = nodes[1];
                ChannelCell second = nodes[5];

                g.setColor(colorFor(1, relativeTo));
                linkBetween(relativeTo, g, first, second);
            }

            for (int i = 0; i < 2; ++i)
            {
                ChannelCell receiver = nodes[5];
                ChannelCell node = nodes[2 + i];
                int index = 2 + i;

                g.setColor(colorFor(index, relativeTo));
                linkBetween(relativeTo, g, node, receiver);
            }
        }
    }

    public static final PanelPainter allPairsStyle;
    public static final PanelPainter sideStyle;
    public static final PanelPainter diagonalStyle;
    private static final Color[] lineColors;
    private static final BasicStroke selectionStroke;

    public LinkOverlay(ChannelCell[] nodes, GridCanvas grid)
    {
        canvas = new JPanel()
        {
            // Overriding paint rather than paintComponent draws the links above any child
            // components.
            public final void paint(Graphics g)
            {
                super.paint(g);
                LinkOverlay.paintOn(LinkOverlay.this, (Graphics2D)g);
            }
        };
        strategy = allPairsStyle;
        this.nodes = nodes;
        this.grid = grid;
        canvas.setDoubleBuffered(false);
        canvas.setOpaque(false);
    }

    public final void setStrategy(PanelPainter type)
    {
        strategy = type;
        canvas.repaint();
    }

    private void paintAll(Graphics2D g)
    {
        Stroke savedStroke = g.getStroke();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(selectionStroke);

        Point freeSpot = findNearestFreePoint();

        if (freeSpot != null)
        {
            // A 7 px dot centred on the corner, spanning x - 3 to x + 3.
            g.fillOval(freeSpot.x - 3, freeSpot.y - 3, 7, 7);
        }

        strategy.paint(canvas, g, freeSpot, nodes);

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        g.setStroke(savedStroke);
    }

    private static void drawToPoint(JPanel relativeTo, Graphics2D g, ChannelCell node, Point freeSpot)
    {
        Point nodePos = toLocal(relativeTo, node);

        // A node and a corner within 6 px of each other horizontally are joined by an arc instead
        // of a line.
        if (Math.abs(nodePos.x - freeSpot.x) <= SIDE_PORT_ARC_THRESHOLD)
        {
            drawArcLink(g, nodePos, freeSpot, node.node.reversed);

            return;
        }

        g.drawLine(nodePos.x, nodePos.y, freeSpot.x, freeSpot.y);
    }

    private static void drawBetween(JPanel relativeTo, Graphics2D g, ChannelCell anchor, ChannelCell node)
    {
        Point first = toLocal(relativeTo, anchor);
        Point second = toLocal(relativeTo, node);

        // Between two nodes, only an exact x match gives an arc; the arc's side comes from the
        // first node's reversed flag.
        if (first.x == second.x)
        {
            drawArcLink(g, first, second, anchor.node.reversed);

            return;
        }

        g.drawLine(first.x, first.y, second.x, second.y);
    }

    private static void drawArcLink(Graphics2D g, Point first, Point second, boolean reversed)
    {
        Point left;
        Point right;

        // left is the upper point, so right.y - left.y below is zero or positive.
        if (first.y > second.y)
        {
            left = second;
            right = first;
        }
        else
        {
            left = first;
            right = second;
        }

        int vertical = 0;
        // theta is 60 degrees. The ellipse is 3/4 of the distance wide and distance / sin 60 tall,
        // turned by phi so that the line between the points becomes vertical. Example: (100, 50)
        // to (100, 150) gives dis 100, width 75, height 115, horizontal 38 and no rotation. The
        // unreversed box starts at (44, 43), and its 120 degree arc from -60 bulges right to x =
        // 119. The reversed box starts at x = 82 and bulges left.
        double theta = toRadians((90 - 30));
        int dis = (int)Math.sqrt(square(right.x - left.x) + square(right.y - left.y));
        int iHorizontal = (dis * 3) / 4;
        int semiAxis = (int)Math.round(dis / Math.sin(theta));
        int horizontal = (int)Math.round(iHorizontal * Math.cos(theta));
        double phi = -Math.atan((double)(right.x - left.x) / (right.y - left.y));
        // The rotation is applied to a copy of the graphics that is then disposed, so g keeps its
        // own transform.
        Graphics2D g2d = (Graphics2D)g.create();
        int cx = (left.x + right.x) / 2;
        int cy = (left.y + right.y) / 2;

        // Rotate around the midpoint of both points
        g2d.rotate(phi, cx, cy);

        if (reversed)
        {
            int iStartX = cx + (horizontal - iHorizontal) / 2;
            int iStartY = cy - (vertical + semiAxis) / 2;
            int startAngle = 120;
            g2d.drawArc(iStartX,
                        iStartY,
                        iHorizontal,
                        semiAxis,
                        startAngle,
                        120);
        }
        else
        {
            int iStartX = cx - (horizontal + iHorizontal) / 2;
            int iStartY = cy - (vertical + semiAxis) / 2;
            int startAngle = -60;
            g2d.drawArc(iStartX,
                        iStartY,
                        iHorizontal,
                        semiAxis,
                        startAngle,
                        120);
        }

        g2d.dispose();
    }

    private static double toRadians(int angle)
    {
        return ((double)angle * Math.PI / (double)180);
    }

    private Point findNearestFreePoint()
    {
        // When every node's port reports free, no corner is marked and no links go to one.
        if (allConnected())
        {
            return null;
        }

        int columnCount = grid.getColumnCount();
        int rowCount = grid.getRowCount();
        double minScore = Integer.MAX_VALUE;
        Point result = null;

        // Visits interior grid corners only; corner (column, row) touches the cells at columns
        // column - 1 and column and rows row - 1 and row.
        for (int column = 1; column < columnCount; ++column)
        {
            for (int row = 1; row < rowCount; ++row)
            {
                int count = countFilledAround(column, row);

                // Corners with no filled cell around them, or with all four filled, are skipped,
                // so only corners on a block's border qualify.
                if (count == 0 || count == 4)
                {
                    continue;
                }

                // The score is the distance in cells from the grid centre, plus 2 for a corner
                // with one filled cell, minus 3 for a three-cell corner that isEdgeCell accepts;
                // the lowest score wins. Example: on a 4 by 4 grid, corner (1, 1) with one filled
                // cell scores sqrt(2) + 2, about 3.41.
                double score = Math.sqrt(square((double)column - (double)columnCount / 2)
                                         + square((double)row - (double)rowCount / 2));

                if (count == 1)
                {
                    score += 2.0D;
                }
                else if (count == 3)
                {
                    if (isEdgeCell(column, row))
                    {
                        score -= 3.0D;
                    }
                }

                // Using <= lets a later corner win a tie, so ties go to the larger column, then to
                // the larger row.
                if (score <= minScore)
                {
                    minScore = score;
                    result = pointAt(column, row);
                }
            }
        }

        return result;
    }

    private boolean allConnected()
    {
        for (int i = 0; i < nodes.length; ++i)
        {
            ChannelCell node = nodes[i];

            if (node.node.port.isFree() == false)
            {
                return false;
            }
        }

        return true;
    }

    private boolean isEdgeCell(int column, int row)
    {
        if (countFilledAround(column, row) != 3)
        {
            return false;
        }

        int index = grid.getColumnCount();

        // In the left half of the grid, the corner qualifies when both cells to its left are
        // filled; in the right half, when both cells to its right are filled. A corner at the
        // exact middle column never qualifies. With 6 columns, column 2 is in the left half
        // because 4 < 6.
        if (column * 2 < index)
        {
            if (grid.isFilled(column - 1, row) && grid.isFilled(column - 1, row - 1))
            {
                return true;
            }

            return false;
        }
        else if (column * 2 > index)
        {
            if (grid.isFilled(column, row) && grid.isFilled(column, row - 1))
            {
                return true;
            }

            return false;
        }

        return false;
    }

    private int countFilledAround(int column, int row)
    {
        return cellValue(column, row)
            + cellValue(column - 1, row)
            + cellValue(column, row - 1)
            + cellValue(column - 1, row - 1);
    }

    private int cellValue(int column, int row)
    {
        return grid.isFilled(column, row) ? 1 : 0;
    }

    private Point pointAt(int column, int row)
    {
        int x = 0;

        // The corner's pixel position is the sum of the widths and heights of the columns and rows
        // before it. This needs the grid to have painted once, so that its sizes are loaded.
        for (int i = 0; i < column; ++i)
        {
            x += grid.getColumnWidth(i);
        }

        int y = 0;

        for (int i = 0; i < row; ++i)
        {
            y += grid.getRowHeight(i);
        }

        return new Point(x, y);
    }

    private static double square(double value)
    {
        return value * value;
    }

    private static Point toLocal(JPanel relativeTo, ChannelCell node)
    {
        // Shifts the node's position by this panel's location within its parent.
        Point localPos = relativeTo.getLocation();
        Point globalPos = node.position();

        return new Point(globalPos.x - localPos.x, globalPos.y - localPos.y);
    }

    private static Color resolveColor(int index, JPanel panel)
    {
        if (panel.isEnabled() == false)
        {
            return UiTheme.getColor("SecondaryOne");
        }

        // index must be 0 to 3, the range of lineColors.
        return lineColors[index];
    }

    public static Color colorFor(int i, JPanel selectionPanel)
    {
        return resolveColor(i, selectionPanel);
    }

    public static void linkToPoint(JPanel relativeTo, Graphics2D g, ChannelCell node, Point freeSpot)
    {
        drawToPoint(relativeTo, g, node, freeSpot);
    }

    public static void linkBetween(JPanel relativeTo, Graphics2D g, ChannelCell source, ChannelCell drain)
    {
        drawBetween(relativeTo, g, source, drain);
    }

    public static void paintOn(LinkOverlay registry, Graphics2D g)
    {
        registry.paintAll(g);
    }

    private static final int SIDE_PORT_ARC_THRESHOLD = 6;

    static
    {
        allPairsStyle = new LinkOverlay.PanelPainterAllPairs();
        sideStyle = new LinkOverlay.PanelPainterSide();
        diagonalStyle = new LinkOverlay.PanelPainterDiagonal();
        lineColors = new Color[] {
            new Color(0xECAE19),
            new Color(0x25B8EE),
            new Color(0xCD117F),
            new Color(0x000000)
        };
        selectionStroke = new BasicStroke(2);
    }
}
