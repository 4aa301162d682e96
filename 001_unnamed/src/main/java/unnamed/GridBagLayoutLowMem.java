/*
 * Lays out a container's visible children on a grid of cells, keeping one GridConstraints per
 * component in a Hashtable. calculateLayout scans the children three times: it sizes the grid,
 * writes each component's resolved cell, span and measured size into its stored constraints, then
 * spreads sizes and weights over columns and rows in order of increasing span. calculateSize adds
 * those up for the preferred and minimum sizes. doLayout recomputes the layout, shares out spare
 * space by weight, and places each component through adjustForAnchor, which reads the rightToLeft
 * flag doLayout sets and the cell fields calculateLayout has just written.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

public final class GridBagLayoutLowMem implements LayoutManager2, Serializable {

    /**
     * Maps each component to its own GridConstraints; calculateLayout writes computed cell and
     * size fields into these entries, so they hold working state as well as settings.
     */
    public Hashtable constraints = new Hashtable();

    /**
     * Explicit minimum column widths and row heights; when set they can enlarge the grid beyond
     * what the components need, and they are copied in as starting sizes that spanning components
     * then add to.
     */
    public int[] columnWidths;
    public int[] rowHeights;
    /**
     * Explicit starting column and row weights, copied into each computed layout before component
     * weights are distributed.
     */
    public double[] columnWeights;
    public double[] rowWeights;

    /**
     * True when the last laid-out container is not left-to-right; doLayout sets it and
     * adjustForAnchor reads it, and it is not serialized.
     */
    public transient boolean rightToLeft = false;

    /**
     * Template cloned for any component that has no stored constraints yet.
     */
    public GridConstraints defaultConstraints;

    /**
     * Result of the most recent doLayout; its column and row sizes include the extra space shared
     * out by weight, because doLayout changes the object after storing it.
     */
    public LayoutSizes lastLayout;

    public GridBagLayoutLowMem() {
        defaultConstraints = new GridConstraints();
    }

    /**
     * Stores the result of clone() rather than the caller's object, since the layout later writes
     * computed fields into the stored entry.
     */
    private void storeConstraints(Component comp, GridConstraints constraints) {
        this.constraints.put(comp, constraints.clone());
    }

    /**
     * A component without an entry gets a clone of defaultConstraints stored on first use, so the
     * result is never null and later calls return that same stored object.
     */
    private GridConstraints getConstraints(Component comp) {
        GridConstraints constraints = (GridConstraints) this.constraints.get(comp);
        if (constraints == null) {
            storeConstraints(comp, defaultConstraints);
            constraints = (GridConstraints) this.constraints.get(comp);
        }
        return constraints;
    }

    private void removeConstraints(Component comp) {
        constraints.remove(comp);
    }

    /**
     * Returns copies of the last layout's column widths (index 0) and row heights (index 1), each
     * cut to the grid's column and row counts; before any doLayout both arrays are empty.
     */
    public final int[][] getLayoutSizes() {
        if (lastLayout == null) {
            return new int[2][0];
        } else {
            int[][] ret = new int[2][];
            ret[0] = new int[lastLayout.cols];
            ret[1] = new int[lastLayout.rows];
            System.arraycopy(lastLayout.columnWidths, 0, ret[0],
                             0, lastLayout.cols);
            System.arraycopy(lastLayout.rowHeights, 0, ret[1],
                             0, lastLayout.rows);
            return ret;
        }
    }

    /**
     * Name-based adds store nothing; such components get default constraints lazily on their first
     * layout.
     */
    public final void addLayoutComponent(String name, Component comp) {}

    /**
     * Null constraints are accepted and leave the component to default constraints; any type other
     * than GridConstraints is rejected.
     */
    public final void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof GridConstraints)
            storeConstraints(comp, (GridConstraints) constraints);
        else if (constraints != null)
            throw new IllegalArgumentException("cannot add to layout: " +
                                               "constraints must be a GridBagConstraintLowMem");
    }

    public final void removeLayoutComponent(Component comp) {
        removeConstraints(comp);
    }

    /**
     * Both size queries run the full layout calculation on the container and add its insets;
     * nothing is cached between calls.
     */
    public final Dimension preferredLayoutSize(Container target) {
        // type 2: preferred component sizes
        LayoutSizes layoutSizes = computeLayout(target, 2);
        return computeSize(target, layoutSizes);
    }

    public final Dimension minimumLayoutSize(Container target) {
        // type 1: minimum component sizes
        LayoutSizes layoutSizes = computeLayout(target, 1);
        return computeSize(target, layoutSizes);
    }

    /**
     * No upper bound: the container may grow without limit.
     */
    public final Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * An alignment of 0.5 on both axes means centered.
     */
    public final float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public final float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing to clear, since each size query and each layout recomputes from the components.
     */
    public final void invalidateLayout(Container target) {}

    public final void layoutContainer(Container parent) {
        performLayout(parent);
    }

    public final String toString() {
        return getClass().getName();
    }

    private LayoutSizes computeLayout(Container target, int type) {
        return calculateLayout(target, type);
    }

    private LayoutSizes calculateLayout(Container target, int type) {
        // Holding the AWT tree lock keeps the child list and the component sizes consistent across
        // the three passes below.
        synchronized (target.getTreeLock()) {
            GridConstraints constraints;
            LayoutSizes r = new LayoutSizes();
            Component[] comps = target.getComponents();
            r.rows = 0;
            r.cols = 0;

            // posx and posy hold 25 entries each, which bounds the row and column indices that the
            // relative placement can mark.
            int maxHeight = 25;
            int maxWidth = maxHeight;

            // x and y carry a relative cursor between components: y >= 0 puts the next fully
            // relative component into row y, x >= 0 puts it into column x, and both at -1 restart
            // at row 0.
            int x = -1;
            int y = -1;

            int[] posy = new int[maxHeight]; // marks last busy row index+1, per column
            int[] posx = new int[maxWidth]; // marks last busy col index+1, per row

            Component comp;
            int gridx, gridy, gridw, gridh, i, j, k;

            // First pass:
            //   scan all components for their gridcoords, and thus determine
            //   necessary grid dimensions

            for (i = 0; i < comps.length; i++) {
                comp = comps[i];
                // Invisible components are skipped in every pass, so they take no cell and
                // doLayout never repositions them.
                if (!comp.isVisible()) {
                    continue;
                }
                constraints = getConstraints(comp);

                gridx = constraints.gridx;
                gridy = constraints.gridy;
                gridw = constraints.gridwidth;
                // For sizing the grid, a zero or negative span counts as one cell; the second pass
                // extends such spans once the grid size is known.
                if (gridw <= 0) {
                    gridw = 1;
                }
                gridh = constraints.gridheight;
                if (gridh <= 0) {
                    gridh = 1;
                }

                // If x or y is negative, then use relative positioning:
                if (gridx < 0 && gridy < 0) {
                    if (y >= 0) {
                        gridy = y;
                    } else if (x >= 0) {
                        gridx = x;
                    } else {
                        gridy = 0;
                    }
                }
                if (gridx < 0) {
                    int pass = 0;
                    for (k = gridy; k < gridy + gridh; k++) {
                        pass = Math.max(pass, posx[k]);
                    }
                    // With the usual gridx of -1 this places the component just after the last
                    // busy column in its rows. Example: a second relative component in row 0,
                    // after one at column 0, finds posx[0] = 1, so gridx = 1 - (-1) - 1 = 1.
                    gridx = pass - gridx - 1;
                    if (gridx < 0) {
                        gridx = 0;
                    }
                } else if (gridy < 0) {
                    int pass = 0;
                    for (k = gridx; k < gridx + gridw; k++) {
                        pass = Math.max(pass, posy[k]);
                    }
                    // Same rule vertically: the component goes below the last busy row across the
                    // columns it covers.
                    gridy = pass - gridy - 1;
                    if (gridy < 0) {
                        gridy = 0;
                    }
                }

                // Adjust the maximum width & height
                while (r.cols < gridx + gridw) {
                    r.cols++;
                }
                while (r.rows < gridy + gridh) {
                    r.rows++;
                }

                // Mark the occupied columns and rows.
                for (j = gridx; j < gridx + gridw; j++) {
                    // posy records, per column, the row after the lowest occupied cell, and posx
                    // records, per row, the column after the rightmost one; the relative placement
                    // above reads these.
                    posy[j] = gridy + gridh;
                }

                for (j = gridy; j < gridy + gridh; j++) {
                    posx[j] = gridx + gridw;
                }

                // Preferred or minimum size, depending on type
                Dimension d;
                // Type 2 measures preferred sizes, otherwise minimum sizes; the result lands in
                // minWidth and minHeight, which adjustForAnchor later reads, so they reflect
                // whichever type was computed last.
                d = (type == 2)
                    ? comp.getPreferredSize() : comp.getMinimumSize();
                constraints.minWidth = d.width;
                constraints.minHeight = d.height;

                // A zero span in both directions resets the cursor.
                if ((constraints.gridheight == 0) &&
                    (constraints.gridwidth == 0)) {
                    x = y = -1;
                }
                // A zero gridheight with y unset moves the cursor to the next column; a zero
                // gridwidth with x unset moves it to the next row, so the following relative
                // component starts a new row.
                if ((constraints.gridheight == 0) && (y < 0)) {
                    x = gridx + gridw;
                } else if ((constraints.gridwidth == 0) && (x < 0)) {
                    y = gridy + gridh;
                }
            }

            // explicitly set column widths / row heights may enlarge the grid
            if ((columnWidths != null) && (r.cols < columnWidths.length)) {
                r.cols = columnWidths.length;
            }
            if ((rowHeights != null) && (r.rows < rowHeights.length)) {
                r.rows = rowHeights.length;
            }

            int currentpass;
            int nextpass;

            // Second pass:
            //   resolve relative positions and remaining spans into the
            //   actual cell position and size of each component.
            x = -1;
            // The second pass replays placement from a fresh cursor and fresh tracking arrays, now
            // that the final column and row counts are known for resolving open spans.
            y = -1;

            posy = new int[maxHeight]; // marks last busy row index+1, per column
            posx = new int[maxWidth]; // marks last busy col index+1, per row

            for (i = 0; i < comps.length; i++) {
                comp = comps[i];
                if (!comp.isVisible()) {
                    continue;
                }
                constraints = getConstraints(comp);

                gridx = constraints.gridx;
                gridy = constraints.gridy;
                gridw = constraints.gridwidth;
                gridh = constraints.gridheight;

                // If x or y is negative, then use relative positioning:
                if (gridx < 0 && gridy < 0) {
                    if (y >= 0) {
                        gridy = y;
                    } else if (x >= 0) {
                        gridx = x;
                    } else {
                        gridy = 0;
                    }
                }
                if (gridx < 0) {
                    // A zero or negative height is resolved before posx is scanned, so the scan
                    // covers the rows the component will really occupy.
                    if (gridh <= 0) {
                        gridh += r.rows - gridy;
                        if (gridh < 1) {
                            gridh = 1;
                        }
                    }
                    int pass = 0;
                    for (k = gridy; k < gridy + gridh; k++) {
                        pass = Math.max(pass, posx[k]);
                    }
                    gridx = pass - gridx - 1;
                    if (gridx < 0) {
                        gridx = 0;
                    }
                } else if (gridy < 0) {
                    if (gridw <= 0) {
                        gridw += r.cols - gridx;
                        if (gridw < 1) {
                            gridw = 1;
                        }
                    }
                    int pass = 0;
                    for (k = gridx; k < gridx + gridw; k++) {
                        pass = Math.max(pass, posy[k]);
                    }
                    gridy = pass - gridy - 1;
                    if (gridy < 0) {
                        gridy = 0;
                    }
                }

                // A span of zero runs to the last column and a negative span stops that many
                // columns short. Example: with 4 columns and gridx 1, gridwidth 0 gives 0 + 4 - 1
                // = 3 columns, gridwidth -1 gives 2, and any result below 1 becomes 1.
                if (gridw <= 0) {
                    gridw += r.cols - gridx;
                    if (gridw < 1) {
                        gridw = 1;
                    }
                }
                if (gridh <= 0) {
                    gridh += r.rows - gridy;
                    if (gridh < 1) {
                        gridh = 1;
                    }
                }
                for (j = gridx; j < gridx + gridw; j++) {
                    posy[j] = gridy + gridh;
                }

                for (j = gridy; j < gridy + gridh; j++) {
                    posx[j] = gridx + gridw;
                }

                if ((constraints.gridheight == 0) &&
                    (constraints.gridwidth == 0)) {
                    x = y = -1;
                }
                if ((constraints.gridheight == 0) && (y < 0)) {
                    x = gridx + gridw;
                } else if ((constraints.gridwidth == 0) && (x < 0)) {
                    y = gridy + gridh;
                }
                // The resolved cell and span are written into the stored constraints; pass three
                // and doLayout read them from there.
                constraints.cellX = gridx;
                constraints.cellY = gridy;
                constraints.cellWidth = gridw;
                constraints.cellHeight = gridh;
            }

            // copy the explicitly set sizes and weights
            if (columnWidths != null) {
                // Explicit sizes and weights are copied in as starting values; the component
                // passes below only add to them.
                System.arraycopy(columnWidths, 0, r.columnWidths, 0,
                                 columnWidths.length);
            }
            if (rowHeights != null) {
                System.arraycopy(rowHeights, 0, r.rowHeights, 0,
                                 rowHeights.length);
            }
            if (columnWeights != null) {
                System.arraycopy(columnWeights, 0, r.columnWeights, 0,
                                 columnWeights.length);
            }
            if (rowWeights != null) {
                System.arraycopy(rowWeights, 0, r.rowWeights, 0,
                                 rowWeights.length);
            }
            // Pass three.
            //  In order of increasing span, distribute each component's
            //  weight and size over the cells it spans.

            currentpass = 1;
            // Each round handles the components whose span equals currentpass and records the
            // smallest larger span as the next round; the loop ends when no larger span is left.
            // Single-cell components thus fix their columns first, and a spanning component only
            // adds what its cells still lack.
            nextpass = Integer.MAX_VALUE;
            while (currentpass != Integer.MAX_VALUE) {
                for (i = 0; i < comps.length; i++) {
                    comp = comps[i];
                    if (!comp.isVisible()) {
                        continue;
                    }
                    constraints = getConstraints(comp);
                    double weight;
                    double totalWeight, eps;
                    if (constraints.cellWidth == currentpass) {
                        gridw = constraints.cellX + constraints.cellWidth;
                        weight = constraints.weightx;
                        for (k = constraints.cellX; k < gridw; k++) {
                            // Only the part of weightx not already present in the spanned columns
                            // is distributed.
                            weight -= r.columnWeights[k];
                        }
                        if (weight > 0.0) {
                            // calculate the sum of distributed weight
                            totalWeight = 0.0;
                            for (k = constraints.cellX; k < gridw; k++) {
                                totalWeight += r.columnWeights[k];
                            }
                            // distribute the weight
                            for (k = constraints.cellX;
                                 totalWeight > 0 && k < gridw; k++) {
                                // The remaining weight is shared in proportion to each column's
                                // current weight. Example: weightx 1.0 over two columns at 0.2
                                // each leaves 0.6; the first gets 0.6 * 0.2 / 0.4 = 0.3, the
                                // second 0.3 * 0.2 / 0.2 = 0.3, so both end at 0.5.
                                double columnWeight = r.columnWeights[k];
                                eps = weight *
                                      columnWeight /
                                      totalWeight;
                                r.columnWeights[k] += eps;
                                weight -= eps;
                                totalWeight -= columnWeight;
                            }
                            // Whatever is left goes to the last spanned column; when those columns
                            // have no weight at all, the loop is skipped and all of it lands
                            // there.
                            r.columnWeights[gridw - 1] += weight;
                        }

                        // The needed width is the measured size plus internal padding and both
                        // insets, less what the spanned columns already provide.
                        int compWidth = constraints.minWidth +
                                        constraints.ipadx +
                                        constraints.insets.left +
                                        constraints.insets.right;
                        for (k = constraints.cellX; k < gridw; k++) {
                            compWidth -= r.columnWidths[k];
                        }
                        if (compWidth > 0) {
                            // calculate the sum of distributed weight
                            totalWeight = 0.0;
                            for (k = constraints.cellX; k < gridw; k++) {
                                totalWeight += r.columnWeights[k];
                            }
                            // distribute the width
                            for (k = constraints.cellX;
                                 totalWeight > 0 && k < gridw; k++) {
                                double columnWeight = r.columnWeights[k];
                                // Shares are truncated to int and subtracted as they go. Example:
                                // 100 pixels over three columns of weight 1 gives 33, then 67 / 2
                                // = 33, then 34, so the total stays exactly 100.
                                int amount = (int) (columnWeight *
                                                    compWidth /
                                                    totalWeight);
                                r.columnWidths[k] += amount;
                                compWidth -= amount;
                                totalWeight -= columnWeight;
                            }
                            // Any remainder goes to the last spanned column, including all of it
                            // when the spanned columns have zero weight.
                            r.columnWidths[gridw - 1] += compWidth;
                        }
                    } else if (constraints.cellWidth > currentpass &&
                               constraints.cellWidth < nextpass) {
                        nextpass = constraints.cellWidth;
                    }
                    if (constraints.cellHeight == currentpass) {
                        // Rows follow the same weight and size distribution as columns, using
                        // weighty, minHeight, ipady and the top and bottom insets.
                        gridh = constraints.cellY + constraints.cellHeight;
                        weight = constraints.weighty;
                        for (k = constraints.cellY; k < gridh; k++) {
                            weight -= r.rowWeights[k];
                        }
                        if (weight > 0.0) {
                            // calculate the sum of distributed weight
                            totalWeight = 0.0;
                            for (k = constraints.cellY; k < gridh; k++) {
                                totalWeight += r.rowWeights[k];
                            }
                            // distribute the weight
                            for (k = constraints.cellY;
                                 totalWeight > 0 && k < gridh; k++) {
                                double rowWeight = r.rowWeights[k];
                                eps = weight * rowWeight /
                                      totalWeight;
                                r.rowWeights[k] += eps;
                                weight -= eps;
                                totalWeight -= rowWeight;
                            }
                            r.rowWeights[gridh - 1] += weight;
                        }

                        int compHeight = constraints.minHeight +
                                         constraints.ipady +
                                         constraints.insets.top +
                                         constraints.insets.bottom;
                        for (k = constraints.cellY; k < gridh; k++) {
                            compHeight -= r.rowHeights[k];
                        }
                        if (compHeight > 0) {
                            // calculate the sum of distributed weight
                            totalWeight = 0.0;
                            for (k = constraints.cellY; k < gridh; k++) {
                                totalWeight += r.rowWeights[k];
                            }
                            // distribute the height
                            for (k = constraints.cellY;
                                 totalWeight > 0 && k < gridh; k++) {
                                double rowWeight = r.rowWeights[k];
                                int amount = (int) (rowWeight * compHeight /
                                                    totalWeight);
                                r.rowHeights[k] += amount;
                                compHeight -= amount;
                                totalWeight -= rowWeight;
                            }
                            r.rowHeights[gridh - 1] += compHeight;
                        }
                    } else if (constraints.cellHeight > currentpass &&
                               constraints.cellHeight < nextpass) {
                        nextpass = constraints.cellHeight;
                    }
                }
                currentpass = nextpass;
                nextpass = Integer.MAX_VALUE;
            }
            return r;
        }
    }

    private void placeInCell(GridConstraints constraints,
                             Rectangle cellBounds) {
        adjustForAnchor(constraints, cellBounds);
    }

    /**
     * Takes the cell's bounds, applies the component insets, shrinks the box to the measured size
     * plus padding on each axis the fill value does not stretch, and shifts it by anchor within
     * the leftover space; bounds is changed in place.
     */
    private void adjustForAnchor(GridConstraints constraints, Rectangle bounds) {
        int offX = 0, offY = 0;

        // In right-to-left mode bounds.x arrives as the cell's right edge, so subtracting the
        // width less insets.right moves it to the left side.
        if (!rightToLeft) {
            bounds.x += constraints.insets.left;
        } else {
            bounds.x -= (bounds.width - constraints.insets.right);
        }
        bounds.width -= (constraints.insets.left + constraints.insets.right);
        bounds.y += constraints.insets.top;
        bounds.height -= (constraints.insets.top + constraints.insets.bottom);

        // fill values 2 and 1 keep the full cell width
        if (constraints.fill != 2 &&
            constraints.fill != 1 &&
            bounds.width > (constraints.minWidth + constraints.ipadx)) {
            // offX keeps the unused width so the anchor can shift the box. Example: a 100-wide
            // cell with minWidth 40 and no padding leaves offX 60, and anchor 10 moves x by 30.
            offX = bounds.width - (constraints.minWidth + constraints.ipadx);
            bounds.width = constraints.minWidth + constraints.ipadx;
        }
        // fill values 3 and 1 keep the full cell height
        if (constraints.fill != 3 &&
            constraints.fill != 1 &&
            bounds.height > (constraints.minHeight + constraints.ipady)) {
            offY = bounds.height - (constraints.minHeight + constraints.ipady);
            bounds.height = constraints.minHeight + constraints.ipady;
        }

        // Anchors 21 to 26 depend on orientation: the leading side is the left one unless
        // rightToLeft is set, when it is the right one.
        switch (constraints.anchor) {
        case 10:
            bounds.x += offX / 2;
            bounds.y += offY / 2; // center
            break;
        case 11:
        case 19:
            bounds.x += offX / 2; // top center
            break;
        case 12:
            bounds.x += offX; // top right
            break;
        case 13:
            bounds.x += offX;
            bounds.y += offY / 2; // center right
            break;
        case 14:
            bounds.x += offX;
            bounds.y += offY; // bottom right
            break;
        case 15:
        case 20:
            bounds.x += offX / 2;
            bounds.y += offY; // bottom center
            break;
        case 16:
            bounds.y += offY; // bottom left
            break;
        case 17:
            bounds.y += offY / 2; // center left
            break;
        case 18:
            break; // top left
        // center, at the leading side
        case 21:
            if (rightToLeft) {
                bounds.x += offX;
            }
            bounds.y += offY / 2;
            break;
        // center, at the trailing side
        case 22:
            if (!rightToLeft) {
                bounds.x += offX;
            }
            bounds.y += offY / 2;
            break;
        // top, at the leading side
        case 23:
            if (rightToLeft) {
                bounds.x += offX;
            }
            break;
        // top, at the trailing side
        case 24:
            if (!rightToLeft) {
                bounds.x += offX;
            }
            break;
        // bottom, at the leading side
        case 25:
            if (rightToLeft) {
                bounds.x += offX;
            }
            bounds.y += offY;
            break;
        // bottom, at the trailing side
        case 26:
            if (!rightToLeft) {
                bounds.x += offX;
            }
            bounds.y += offY;
            break;
        // Any other anchor value aborts the layout.
        default:
            throw new IllegalArgumentException("illegal anchor value");
        }
    }

    private Dimension computeSize(Container parent,
                                  LayoutSizes layoutSizes) {
        return calculateSize(parent, layoutSizes);
    }

    /**
     * Sums the column widths and row heights and adds the parent's insets. Example: columns of 50
     * and 70 with insets of 5 on each side give a width of 130.
     */
    private static Dimension calculateSize(Container parent, LayoutSizes layoutSizes) {
        Dimension r = new Dimension();
        Insets insets = parent.getInsets();
        int i;
        int x, y;
        for (x = 0, i = 0; i < layoutSizes.cols; i++) {
            x += layoutSizes.columnWidths[i];
        }
        r.width = x + insets.left + insets.right;
        for (y = 0, i = 0; i < layoutSizes.rows; i++) {
            y += layoutSizes.rowHeights[i];
        }
        r.height = y + insets.top + insets.bottom;
        return r;
    }

    private void performLayout(Container parent) {
        doLayout(parent);
    }

    private void doLayout(Container parent) {
        Insets insets = parent.getInsets();
        Component[] components = parent.getComponents();
        Rectangle bounds = new Rectangle();
        GridConstraints constraints;
        int compindex;

        // Set before any placement, so adjustForAnchor sees this container's orientation.
        rightToLeft = !parent.getComponentOrientation().isLeftToRight();

        // With no children and no explicit column or row sizes there is nothing to lay out.
        if (components.length == 0 &&
            (columnWidths == null || columnWidths.length == 0) &&
            (rowHeights == null || rowHeights.length == 0)) {
            return;
        }
        // try preferred sizes (2) first, fall back to minimum sizes (1)
        LayoutSizes layoutSizes = computeLayout(parent, 2);
        // If the preferred layout does not fit in either dimension, the whole layout is redone
        // with minimum sizes; that also leaves minimum sizes in each component's minWidth and
        // minHeight for adjustForAnchor.
        Dimension d = computeSize(parent, layoutSizes);
        if (parent.getWidth() < d.width || parent.getHeight() < d.height) {
            layoutSizes = computeLayout(parent, 1);
            d = computeSize(parent, layoutSizes);
        }
        // Stored before the extra space is added below; the same object is then modified, so
        // getLayoutSizes sees the final sizes.
        lastLayout = layoutSizes;

        bounds.width = d.width;
        bounds.height = d.height;

        int wt, ht, extraWidthAvailable = 0, extraHeightAvailable = 0;
        double weightSum;

        // wt is negative when the parent is smaller than the layout, in which case columns shrink
        // by weight.
        if ((wt = parent.getWidth() - bounds.width) != 0) {
            weightSum = 0;
            for (int i = 0; i < layoutSizes.cols; i++) {
                weightSum += layoutSizes.columnWeights[i];
            }
            if (weightSum > 0.0) {
                int eps;
                for (int i = 0; i < layoutSizes.cols; ++i) {
                    // Each column gets its truncated share of wt by weight; a column pushed below
                    // zero is clamped to 0 and bounds.width is corrected by the clipped amount.
                    eps = (int)(wt *
                                layoutSizes.columnWeights[i] / weightSum);
                    layoutSizes.columnWidths[i] += eps;
                    bounds.width += eps;
                    if (layoutSizes.columnWidths[i] < 0) {
                        bounds.width -= layoutSizes.columnWidths[i];
                        layoutSizes.columnWidths[i] = 0;
                    }
                }
            }
            // Space not given to columns, through truncation or because all weights are zero,
            // stays over and is split evenly on both sides below.
            extraWidthAvailable =
                    parent.getWidth() - bounds.width;
        }

        // Rows are stretched or shrunk the same way using the row weights.
        if ((ht = parent.getHeight() - bounds.height) != 0) {
            weightSum = 0;
            for (int i = 0; i < layoutSizes.rows; i++) {
                weightSum += layoutSizes.rowWeights[i];
            }
            if (weightSum > 0.0) {
                int eps;
                for (int i = 0; i < layoutSizes.rows; ++i) {
                    eps = (int)(ht * layoutSizes.rowWeights[i] / weightSum);
                    layoutSizes.rowHeights[i] += eps;
                    bounds.height += eps;
                    if (layoutSizes.rowHeights[i] < 0) {
                        bounds.height -= layoutSizes.rowHeights[i];
                        layoutSizes.rowHeights[i] = 0;
                    }
                }
            }
            extraHeightAvailable =
                    parent.getHeight() - bounds.height;
        }

        // Half the leftover space goes before the grid, centering it. Example: a 300-wide parent,
        // a 200-wide grid and all column weights zero leave 100, so originX is 50 plus
        // insets.left.
        layoutSizes.originX = extraWidthAvailable / 2 + insets.left;
        layoutSizes.originY = extraHeightAvailable / 2 + insets.top;

        for (compindex = 0; compindex < components.length; compindex++) {
            Component comp = components[compindex];
            if (!comp.isVisible()) {
                continue;
            }
            constraints = getConstraints(comp);
            // The cell's x is the origin plus the widths of all columns before cellX; in
            // right-to-left mode columns are counted leftward from the right edge, with the same
            // centering offset.
            if (!rightToLeft) {
                bounds.x = layoutSizes.originX;
                for (int i = 0; i < constraints.cellX; i++) {
                    bounds.x += layoutSizes.columnWidths[i];
                }
            } else {
                bounds.x = parent.getWidth() - (extraWidthAvailable / 2 + insets.right);
                for (int i = 0; i < constraints.cellX; i++) {
                    bounds.x -= layoutSizes.columnWidths[i];
                }
            }
            bounds.y = layoutSizes.originY;
            for (int j = 0; j < constraints.cellY; j++) {
                bounds.y += layoutSizes.rowHeights[j];
            }
            // Width and height are the sums of the spanned columns and rows; bounds is reused for
            // every component, and all four of its fields are reset in this loop.
            bounds.width = 0;
            for (int i = constraints.cellX;
                 i < constraints.cellX + constraints.cellWidth; i++) {
                bounds.width += layoutSizes.columnWidths[i];
            }
            bounds.height = 0;
            for (int i = constraints.cellY;
                 i < constraints.cellY + constraints.cellHeight; i++) {
                bounds.height += layoutSizes.rowHeights[i];
            }

            placeInCell(constraints, bounds);

            // Parts sticking out past the left or top are cut off by shrinking the size rather
            // than moving the component.
            if (bounds.x < 0) {
                bounds.width += bounds.x;
                bounds.x = 0;
            }
            if (bounds.y < 0) {
                bounds.height += bounds.y;
                bounds.y = 0;
            }
            // Nothing visible is left, so the component is collapsed to an empty rectangle at the
            // origin.
            if (bounds.width <= 0 || bounds.height <= 0) {
                comp.setBounds(0, 0, 0, 0);
            } else if (comp.getX() != bounds.x ||
                       comp.getY() != bounds.y ||
                       comp.getWidth() != bounds.width ||
                       comp.getHeight() != bounds.height) {
                // setBounds is called only when the position or size actually changed.
                comp.setBounds(bounds.x, bounds.y, bounds.width,
                               bounds.height);
            }
        }
    }
}
