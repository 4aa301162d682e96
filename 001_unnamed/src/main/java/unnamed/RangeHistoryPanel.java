/*
 * Draws a compact history strip for a column-based report model and turns mouse drags on it into
 * range choices. A 10-pixel band at the top shows the selected range and, in complete mode, the
 * detail window. Below the band, each model row becomes a horizontal lane, 3 pixels tall for flag,
 * status and filter rows and 17 for statistics rows, with one slice per column scaled to the panel
 * width. setModel must be called before painting draws anything; it hooks model, selection and
 * resize events to repaint and to refreshSize, which recomputes the height and the shared
 * columnWidth used by every pixel/column conversion. Left drags write the column span into the
 * selection model, while middle or right drags, in complete mode with a movable detail window,
 * notify ChangeListener5 listeners with the column under the mouse.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class RangeHistoryPanel extends JPanel {

    /**
     * Pixel width above which the merged statistics bars get a black outline; at or below it the
     * outline is drawn in the fill colour.
     */
    private static double wideColumnThreshold = 4.0;
    private int viewMode; //1 for complete, 2 for report
    private ReportModel model;
    private TableModelListener tableListener;
    private RepaintListener repaintListener;
    private ListSelectionListener selectionListener;
    private RowProvider rowProvider;
    private ListSelectionModel selectionModel;
    private ComponentListener resizeListener;
    private Color primaryColor;
    private Color blackColor;
    private Color whiteColor;
    private Color borderColor;
    private Color redColor;
    private Color rangeColor;
    private Color gridColor;
    private Color unavailableColor;
    private Color grayHighlightColor;
    private Color panelBackground;
    private Color handleOutlineColor;
    private Color handleFillColor;
    private Color handleLineColor;
    private Color blueColor;
    /**
     * Pixels per model column, the panel width divided by the column count; for example a
     * 600-pixel panel over 240 columns gives 2.5. refreshSize recomputes it, and every
     * pixel/column conversion and mouse handler reads it.
     */
    private double columnWidth;
    /**
     * Horizontal span, from x 0 to the width of the available-data region, in which presses are
     * accepted and the cursor becomes a hand; it is reset on each paint.
     */
    private BoundsRect barBounds;
    /**
     * Reused rectangle for the merged statistics bar of one pixel group.
     */
    private BoundsRect rangeRect;
    /**
     * Outline of the selection marker in the top band, rebuilt on each paint only when a selection
     * exists.
     */
    private GeneralPath regionPath;
    private BoundsRect detailWindowRect;
    private BoundsRect handleRect;
    /**
     * Column where the current drag began and where it is now, both derived from the mouse x
     * through toColumns.
     */
    private int dragStartColumn;
    private int dragEndColumn;
    /**
     * Height set by refreshSize from getTotalHeight; used as the minimum and preferred height and
     * to size the lane area.
     */
    private int panelHeight;
    /**
     * Holds an x pixel, not a column: the start of the statistics group whose data are still
     * queued in pendingSegments. It is not reset between rows.
     */
    private int pendingStartColumn;
    /**
     * Statistics data for all columns that fall on the pendingStartColumn pixel, merged and drawn
     * once the pixel changes.
     */
    private ArrayList pendingSegments;
    /**
     * Set after the first paint with a model, so that refreshSize runs once the panel has a real
     * width.
     */
    private boolean initialized;
    private boolean dragging;
    /**
     * Button of the last accepted press (1 left, 2 middle, 3 right); the drag and release handlers
     * read it to choose between selecting and moving.
     */
    private int pressedButton;
    private boolean detailMovable;
    /**
     * Rule 3 is source-over, here at 60 percent opacity, used for the statistics bars.
     */
    private static final AlphaComposite highlightComposite = AlphaComposite.getInstance(3, 0.6F);
    public static Class changeListenerClass;
    /**
     * True when assertions are off for this class; paintTicks checks it before asserting.
     */
    public static final boolean assertionsDisabled;
    public static Class panelClass; /* synthetic field */

    static {
        assertionsDisabled = !((panelClass == null ? (panelClass = loadClass("unnamed.RangeHistoryPanel")) : panelClass).desiredAssertionStatus());
    }

    /**
     * Listeners are built before initComponents so that setModel can attach them later. Any
     * exception from initComponents is printed to standard output and the remaining setup steps
     * are skipped.
     */
    public RangeHistoryPanel() {
        pendingStartColumn = 0;
        pendingSegments = new ArrayList();
        barBounds = new BoundsRect();
        rangeRect = new BoundsRect();
        regionPath = new GeneralPath();
        detailWindowRect = new BoundsRect();
        handleRect = new BoundsRect();
        viewMode = 1;
        model = null;
        tableListener = null;
        repaintListener = null;
        selectionListener = null;
        initialized = false;
        dragging = false;
        detailMovable = true;
        createListeners();
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }

    /**
     * Attaches the panel's listeners to the model, the selection model and the panel's own resize
     * events, then sizes the panel. Painting and the mouse handlers dereference the selection
     * model and the row provider, so both must be non-null.
     */
    public final void setModel(ReportModel model, ListSelectionModel selectionModel, RowProvider rowProvider) {
        Preconditions.checkNotNull(model);
        this.model = model;
        this.rowProvider = rowProvider;
        this.selectionModel = selectionModel;
        this.model.addRepaintListener(repaintListener);
        this.model.addTableModelListener(tableListener);
        this.selectionModel.addListSelectionListener(selectionListener);
        addComponentListener(resizeListener);
        refreshSize();
    }

    /**
     * Mode 1 is the complete view with a detail window and mode 2 the report view. Any other value
     * gets the report tooltip, and only the plain top band and the lanes are painted.
     */
    public final void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        updateTooltip();
        repaint();
    }

    /**
     * When false, middle and right presses are ignored, and neither the detail window nor its
     * handle bar nor its borders are drawn.
     */
    public final void setDetailMovable(boolean flag) {
        detailMovable = flag;
        updateTooltip();
        repaint();
    }

    /**
     * Listeners registered here receive the column under the mouse on each accepted middle or
     * right press and on each drag step that follows it.
     */
    public final void addRangeListener(ChangeListener5 changelistener5) {
        listenerList.add((changeListenerClass == null ? (changeListenerClass = loadClass("unnamed.ChangeListener5")) : changeListenerClass), changelistener5);
    }

    /**
     * Model changes only repaint, table changes also revalidate, selection changes repaint once
     * adjusting ends, and resizes recompute the size and the column width.
     */
    private void createListeners() {
        repaintListener = new RepaintListener() {

            public final void modelChanged() {
                repaint();
            }

        };
        tableListener = new TableModelListener() {

            public final void tableChanged(TableModelEvent tablemodelevent) {
                validate();
                repaint();
            }

        };
        selectionListener = new ListSelectionListener() {

            public final void valueChanged(ListSelectionEvent listselectionevent) {
                // Events sent while the selection is still adjusting are skipped; only the final
                // event repaints.
                if (!listselectionevent.getValueIsAdjusting()) {
                    repaint();
                }
            }

        };
        resizeListener = new ComponentAdapter() {

            public final void componentResized(ComponentEvent componentevent) {
                refreshSize();
            }

        };
    }

    /**
     * Walks the listener array from the end in (class, listener) pairs, so later-registered
     * listeners are called first. Each receives the same event, which carries the column as an
     * Integer.
     */
    private void fireRangeChanged(int i) {
        Object aobj[] = listenerList.getListenerList();
        ChangeEvent3 changeevent3 = new ChangeEvent3(this, new Integer(i));
        for (int j = aobj.length - 2; j >= 0; j -= 2) {
            if (aobj[j] == (changeListenerClass == null ? (changeListenerClass = loadClass("unnamed.ChangeListener5")) : changeListenerClass)) {
                ((ChangeListener5) aobj[j + 1]).stateChanged(changeevent3);
            }
        }

    }

    private void selectRange(int i, int j) {
        selectionModel.setSelectionInterval(i, j);
    }

    /**
     * Picks the help text from the view mode and from whether the detail window can move; mode 1
     * has two variants, and every other mode gets the report text.
     */
    private void updateTooltip() {
        RangeHistoryPanel rangehistorypanel;
        String s;
        if (viewMode == 1 && detailMovable) {
            rangehistorypanel = this;
            s = "<html><b>Complete history view.</b><br>Press left mouse and drag to select a report range or<br>Press right mouse and drag to move the detail window.</html>";
        } else if (viewMode == 1 && !detailMovable) {
            rangehistorypanel = this;
            s = "<html><b>Complete history view.</b><br>Press left mouse and drag to select a report range.<br>(The detail window cannot be moved in daily (24 hour) mode).</html>";
        } else {
            rangehistorypanel = this;
            s = "<html><b>Complete history view (report mode).</b><br>Press left mouse and drag to select a report range.</html>";
        }
        rangehistorypanel.setToolTipText(s);
    }

    /**
     * Colours come from the theme by key. The initial tooltip matches the constructor's defaults
     * of mode 1 with a movable window.
     */
    private void initComponents() throws Exception {
        primaryColor = UiTheme.getColor("PrimaryOne");
        blackColor = UiTheme.getColor("Black");
        gridColor = UiTheme.getColor("PrimaryThree");
        unavailableColor = UiTheme.getColor("Unavailable");
        whiteColor = UiTheme.getColor("White");
        borderColor = UiTheme.getColor("PrimaryOne");
        grayHighlightColor = UiTheme.getColor("GrayHighlight");
        rangeColor = UiTheme.getColor("PrimaryTwo");
        redColor = Color.RED;
        blueColor = Color.BLUE;
        handleOutlineColor = UiTheme.getColor("Unavailable");
        handleFillColor = UiTheme.getColor("PrimaryOne");
        panelBackground = UiTheme.getColor("White");
        handleLineColor = UiTheme.getColor("White");
        ToolTipManager.sharedInstance().registerComponent(this);
        setToolTipText("<html><b>Complete history view.</b><br>Press left mouse and drag to select a report range or<br>Press right mouse and drag to move the detail window.</html>");
        addMouseListener(new MouseAdapter() {

            public final void mousePressed(MouseEvent mouseevent) {
                handlePress(mouseevent);
            }

            public final void mouseReleased(MouseEvent mouseevent) {
                handleRelease(mouseevent);
            }

        });
        addMouseMotionListener(new MouseMotionAdapter() {

            public final void mouseDragged(MouseEvent mouseevent) {
                handleDrag(mouseevent);
            }

            public final void mouseMoved(MouseEvent mouseevent) {
                handleMove(mouseevent);
            }

        });
    }

    /**
     * Converts a column to its left pixel, truncating: column 7 at 2.5 pixels per column gives 17.
     */
    private static int toPixels(int i, double d) {
        return (int) (d * (double) i);
    }

    /**
     * Converts a pixel to a column, truncating toward zero: x 17 at 2.5 gives 6, and x -1 gives 0
     * rather than -1.
     */
    private static int toColumns(int i, double d) {
        return (int) ((double) i / d);
    }

    /**
     * Unlike the other getters, this throws IllegalArgumentException when nothing is selected
     * (minimum index -1) or the model has no columns; the painters catch it and skip drawing the
     * selection.
     */
    private int getSelectionStart() {
        int i = selectionModel.getMinSelectionIndex();
        if (model.getColumnCount() <= 0 || i < 0) {
            throw new IllegalArgumentException();
        } else {
            return i;
        }
    }

    /**
     * The model's first column of the detail window, or 0 when that column is negative or the
     * model has no columns.
     */
    private int getFirstColumn() {
        int i = model.getStartColumn();
        if (model.getColumnCount() <= 0 || i < 0) {
            return 0;
        } else {
            return i;
        }
    }

    /**
     * The available-data region starts at column 0.
     */
    private static int getOriginColumn() {
        return 0;
    }

    /**
     * Returns 0 for an index past the last column or when there are no columns; a -1 from an empty
     * selection passes through unchanged.
     */
    private int getSelectionEnd() {
        int i = selectionModel.getMaxSelectionIndex();
        if (model.getColumnCount() <= 0 || i >= model.getColumnCount()) {
            return 0;
        } else {
            return i;
        }
    }

    /**
     * Last column of the detail window: with first column 20 and 10 visible columns this is 29. It
     * drops to 0 when that index runs past the model.
     */
    private int getRangeEnd() {
        int i = getFirstColumn() + (model.getVisibleColumnCount() - 1);
        if (model.getColumnCount() <= 0 || i >= model.getColumnCount()) {
            return 0;
        } else {
            return i;
        }
    }

    /**
     * Last column with available data, as counted by the row provider, clamped to 0 in the same
     * way.
     */
    private int getMaxColumn() {
        int i = rowProvider.getAvailableColumnCount() - 1;
        if (model.getColumnCount() <= 0 || i >= model.getColumnCount()) {
            return 0;
        } else {
            return i;
        }
    }

    private int getSelectionStartPixel(double d) {
        return toPixels(getSelectionStart(), d);
    }

    private int getFirstColumnPixel(double d) {
        return toPixels(getFirstColumn(), d);
    }

    private int getOriginPixel(double d) {
        return toPixels(getOriginColumn(), d);
    }

    private static int ceilToInt(double d) {
        return (int) Math.ceil(d);
    }

    /**
     * Runs from the start pixel to the end column's start pixel, plus one rounded-up column width,
     * and is at least 2 pixels so a one-column selection stays visible. At 2.5 pixels per column,
     * columns 4 to 7 give 17 - 10 + 3 = 10 pixels.
     */
    private int getSelectionWidth(double d) {
        int i = (toPixels(getSelectionEnd(), d) - getSelectionStartPixel(d)) + ceilToInt(d);
        return Math.max(2, i);
    }

    /**
     * Uses the same rule for the detail window, without the 2-pixel minimum.
     */
    private int getRangeWidth(double d) {
        return (toPixels(getRangeEnd(), d) - getFirstColumnPixel(d)) + ceilToInt(d);
    }

    /**
     * Uses the same rule for the available region, from column 0 to getMaxColumn.
     */
    private int getDetailWidth(double d) {
        return (toPixels(getMaxColumn(), d) - getOriginPixel(d)) + ceilToInt(d);
    }

    /**
     * The column width is taken from the current width, which is 0 before layout; paintComponent
     * therefore calls this again on its first paint.
     */
    private void refreshSize() {
        panelHeight = getTotalHeight();
        setMinimumSize(new Dimension(0, panelHeight));
        setPreferredSize(new Dimension(0, panelHeight));
        validate();
        repaint();
        columnWidth = (double) getWidth() / (double) model.getColumnCount();
    }

    /**
     * Lane heights are 3 for the flag, status and filter metrics and 17 for statistics, which is
     * the painted cell height (2 or 16) plus one. Any other metric throws with its label.
     */
    private static int rowHeightOf(PerformanceMetric performancemetric) {
        if (performancemetric.equals(PerformanceMetric.FIRST_FLAG) || performancemetric.equals(PerformanceMetric.SECOND_FLAG) || performancemetric.equals(PerformanceMetric.THIRD_FLAG) || performancemetric.equals(PerformanceMetric.FOURTH_FLAG) || performancemetric.equals(PerformanceMetric.STATUS) || performancemetric.equals(PerformanceMetric.FILTER)) {
            return 3;
        }
        if (performancemetric.equals(PerformanceMetric.STATISTICS)) {
            return 17;
        } else {
            throw new IllegalArgumentException(performancemetric.label);
        }
    }

    /**
     * Adds the 10-pixel top band and every row's lane height, then subtracts one. Two flag rows
     * and one statistics row give 10 + 3 + 3 + 17 - 1 = 32.
     */
    private int getTotalHeight() {
        int i = 0;
        i += 10;
        for (int j = 0; j < model.getRowCount(); j++) {
            Row row = rowProvider.getRow(j);
            PerformanceMetric performancemetric = row.metric;
            i += rowHeightOf(performancemetric);
        }

        i--;
        return i;
    }

    /**
     * Presses outside the available-data span are ignored. A left press starts a one-column
     * selection at the clicked column. A middle or right press, accepted only in mode 1 with a
     * movable window, at once reports the clicked column to range listeners. Cursor 11 is the
     * east-resize cursor.
     */
    private void handlePress(MouseEvent mouseevent) {
        int i = mouseevent.getX();
        if (i < (int) barBounds.getX() || i > (int) barBounds.getRight()) {
            return;
        }
        pressedButton = mouseevent.getButton();
        if (pressedButton == 1) {
            setCursor(Cursor.getPredefinedCursor(11));
            dragStartColumn = toColumns(i, columnWidth);
            dragEndColumn = dragStartColumn;
            selectRange(dragStartColumn, dragEndColumn);
            dragging = true;
        } else if (pressedButton == 2 || pressedButton == 3) {
            if (!detailMovable || viewMode != 1) {
                return;
            }
            setCursor(Cursor.getPredefinedCursor(11));
            dragStartColumn = toColumns(i, columnWidth);
            dragEndColumn = dragStartColumn;
            fireRangeChanged(dragStartColumn);
            dragging = true;
        }
    }

    /**
     * After a left drag the final interval is written once more; the cursor is then reset from the
     * release position.
     */
    private void handleRelease(MouseEvent mouseevent) {
        if (dragging && pressedButton == 1) {
            selectRange(dragStartColumn, dragEndColumn);
        }
        dragging = false;
        updateCursor(mouseevent.getX());
    }

    /**
     * The column under the mouse is capped at the last available column, and negative columns are
     * dropped. For example, x -5 at 2.5 pixels per column gives -2 and changes nothing.
     */
    private void handleDrag(MouseEvent mouseevent) {
        if (dragging) {
            int i = Math.min(toColumns(mouseevent.getX(), columnWidth), getMaxColumn());
            setCursor(Cursor.getPredefinedCursor(11));
            if (i > -1) {
                dragEndColumn = i;
                if (pressedButton == 1) {
                    selectRange(dragStartColumn, dragEndColumn);
                } else if (pressedButton == 2 || pressedButton == 3) {
                    fireRangeChanged(dragEndColumn);
                }
            }
        }
    }

    private void handleMove(MouseEvent mouseevent) {
        updateCursor(mouseevent.getX());
    }

    /**
     * Shows the hand cursor (12) inside the available-data span and the default cursor (0) outside
     * it.
     */
    private void updateCursor(int i) {
        RangeHistoryPanel rangehistorypanel;
        int j;
        if (i < (int) barBounds.getX() || i > (int) barBounds.getRight()) {
            rangehistorypanel = this;
            j = 0;
        } else {
            rangehistorypanel = this;
            j = 12;
        }
        rangehistorypanel.setCursor(Cursor.getPredefinedCursor(j));
    }

    /**
     * The order matters: the top band, then the lane area cleared to the unavailable colour, then
     * the gray available region, then the lane cells, then the translucent overlays on top.
     * barBounds is set here, so mouse hit tests use the span from the last paint.
     */
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (model != null) {
            if (!initialized) {
                refreshSize();
                initialized = true;
            }
            Graphics2D graphics2d = (Graphics2D) graphics;
            int i = getWidth();
            // Cell width in pixels, never under 2, so that narrow columns overlap rather than
            // vanish.
            int j = Math.max(2, ceilToInt(columnWidth));
            pendingSegments.clear();
            paintSelectionOverlay(graphics2d, 0, 10, i);
            // Top y of the current lane, advanced by each row's lane height.
            int k = 10;
            graphics2d.setBackground(unavailableColor);
            graphics2d.clearRect(0, 10, i, panelHeight);
            int i1 = 0;
            try {
                int l = getOriginPixel(columnWidth);
                i1 = Math.max(2, getDetailWidth(columnWidth));
                graphics2d.setColor(grayHighlightColor);
                graphics2d.fillRect(l, 10, i1, panelHeight - 10);
            } catch (IllegalArgumentException _ex) {
            }
            barBounds.setRect(0.0D, 0.0D, i1, panelHeight);
            for (int j1 = 0; j1 < model.getRowCount(); j1++) {
                Row row = rowProvider.getRow(j1);
                // Whether grid lines have already been drawn for this statistics row.
                boolean flag = false;
                Port lastPort = null;
                for (int k1 = 0; k1 < model.getColumnCount(); k1++) {
                    Port port;
                    if ((port = (Port) model.getValueAt(j1, k1)) == null) {
                        continue;
                    }
                    int i2 = toPixels(k1, columnWidth);
                    // A cell with no data for this row's key is filled with the unavailable colour
                    // at the full lane height.
                    if (port.getData(row.getKey()) == null) {
                        fillBackground(graphics2d, i2, k, j, row.metric.equals(PerformanceMetric.STATISTICS) ? 16 : 2);
                    } else if (row.metric.equals(PerformanceMetric.FIRST_FLAG) || row.metric.equals(PerformanceMetric.SECOND_FLAG) || row.metric.equals(PerformanceMetric.THIRD_FLAG) || row.metric.equals(PerformanceMetric.FOURTH_FLAG)) {
                        paintFlagged(graphics2d, i2, k, j, 2, port, row);
                    } else if (row.metric.equals(PerformanceMetric.STATUS)) {
                        paintHighlight(graphics2d, i2, k, j, 2, port, row);
                    } else if (row.metric.equals(PerformanceMetric.FILTER)) {
                        paintMarked(graphics2d, i2, k, j, 2, port, row);
                    } else if (row.metric.equals(PerformanceMetric.STATISTICS)) {
                        // Grid lines are drawn once per statistics row, at its first cell with
                        // data, from that x to the end of the available region.
                        if (!flag) {
                            flag = true;
                            paintTicks(graphics2d, i2, k, 16, i1, port, row);
                        }
                        paintSegment(graphics2d, i2, k, j, 16, port, row);
                        lastPort = port;
                    }
                }

                if (row.metric.equals(PerformanceMetric.STATISTICS)) {
                    // This extra call, at a pixel other than the pending one, flushes the group
                    // still pending for the last painted cell of the row; otherwise it would never
                    // be drawn.
                    if (lastPort != null) {
                        paintSegment(graphics2d, pendingStartColumn + 1, k, j, 16, lastPort, row);
                        // The call above also queued lastPort's data again; clearing drops it so
                        // it does not carry into the next statistics row.
                        pendingSegments.clear();
                    }
                    // Separator line directly below each statistics lane, at offset 16.
                    graphics2d.setColor(unavailableColor.darker());
                    graphics2d.fillRect(0, k + 16, i, 1);
                }
                k += rowHeightOf(row.metric);
            }

            // Both overlays cover only the lane area, starting at y 10.
            paintRangeOverlay(graphics2d, 10, panelHeight - 10);
            if (viewMode == 1) {
                paintBorders(graphics2d, 10, panelHeight - 10);
            }
            graphics2d.dispose();
        }
    }

    /**
     * Fills one pixel more than the requested height, so a 2-pixel cell covers its 3-pixel lane
     * and a 16-pixel cell covers its 17-pixel lane.
     */
    private void fillBackground(Graphics2D graphics2d, int i, int j, int k, int l) {
        graphics2d.setColor(unavailableColor);
        graphics2d.fillRect(i, j, k, l + 1);
    }

    /**
     * Draws a half-transparent band over the selected columns across all lanes, and nothing when
     * there is no selection. The composite stays set on the graphics afterwards.
     */
    private void paintRangeOverlay(Graphics2D graphics2d, int i, int j) {
        try {
            int k = getSelectionStartPixel(columnWidth);
            int l = getSelectionWidth(columnWidth);
            graphics2d.setComposite(AlphaComposite.getInstance(3, 0.5F));
            graphics2d.setColor(rangeColor);
            graphics2d.fillRect(k, i, l, j);
        } catch (IllegalArgumentException _ex) {
        }
    }

    /**
     * Draws the detail window as white at half opacity over its columns, with border lines at both
     * edges. Its width is clipped so the right edge stays at or before width - 1.
     */
    private void paintBorders(Graphics2D graphics2d, int i, int j) {
        if (!detailMovable) {
            return;
        }
        try {
            int k = getFirstColumnPixel(columnWidth);
            int l = Math.min(getRangeWidth(columnWidth), (getWidth() - 1) - k);
            graphics2d.setComposite(AlphaComposite.getInstance(3, 0.5F));
            graphics2d.setColor(whiteColor);
            graphics2d.fillRect(k, i, l, j);
            graphics2d.setColor(borderColor);
            graphics2d.drawLine(k, i, k, i + j);
            graphics2d.drawLine(k + l, i, k + l, i + j);
        } catch (IllegalArgumentException _ex) {
        }
    }

    /**
     * Groups consecutive columns that land on the same x pixel, which happens when columns are
     * narrower than a pixel. While x stays the same, each cell's statistics are only queued; when
     * x changes, the queued ones are merged and drawn as one bar at the previous x. For example,
     * at 0.5 pixels per column, columns 0 and 1 both map to x 0 and become one bar, drawn when
     * column 2 moves to x 1.
     */
    private void paintSegment(Graphics2D graphics2d, int i, int j, int k, int l, Port port, Row row) {
        if (i != pendingStartColumn) {
            if (pendingSegments.size() > 0) {
                PeriodRslData statistics;
                statistics = new PeriodRslData();
                statistics = (PeriodRslData) statistics.merge((Quantity[]) pendingSegments.toArray(new Quantity[pendingSegments.size()]));
                pendingSegments.clear();
                // The ratios act as fractions of the lane height measured up from its bottom. With
                // height 16, a low ratio of 0.25 gives 12 and a high ratio of 0.75 gives 4, so the
                // bar spans offsets 4 to 12 and is 8 pixels tall.
                int i1 = (int) Math.round((double) l - (double) l * statistics.getLowRatio());
                int j1 = (int) Math.round((double) l - (double) l * statistics.getHighRatio());
                rangeRect.setRect(pendingStartColumn, j + j1, k, i1 - j1);
                // The previous composite is restored afterwards, so the translucency applies only
                // to the bar.
                Composite composite = graphics2d.getComposite();
                graphics2d.setComposite(highlightComposite);
                graphics2d.setColor(primaryColor);
                graphics2d.fill(rangeRect);
                if (columnWidth > wideColumnThreshold) {
                    graphics2d.setColor(blackColor);
                }
                graphics2d.draw(rangeRect);
                graphics2d.setComposite(composite);
            }
            pendingStartColumn = i;
        }
        PeriodRslData statistics1;
        if ((statistics1 = (PeriodRslData) port.getData(row.getKey())) != null) {
            pendingSegments.add(statistics1);
        }
    }

    /**
     * Paints red only when the flag is set and the data is valid for this row's metric. Missing
     * data or a cleared flag gets the unavailable colour, and a set flag that is not valid draws
     * nothing.
     */
    private void paintFlagged(Graphics2D graphics2d, int i, int j, int k, int l, Port port, Row row) {
        Metrics metrics;
        if ((metrics = (Metrics) port.getData(row.getKey())) != null && metrics.flag) {
            if (metrics.isValidFor(row.metric)) {
                graphics2d.setColor(redColor);
                graphics2d.fillRect(i, j, k, l);
            }
        } else {
            fillBackground(graphics2d, i, j, k, l);
        }
    }

    /**
     * Paints red when the data exists and is valid for the status metric; otherwise the cell keeps
     * whatever was painted beneath it.
     */
    private void paintHighlight(Graphics2D graphics2d, int i, int j, int k, int l, Port port, Row row) {
        CompositeList statusflag;
        if ((statusflag = (CompositeList) port.getData(row.getKey())) != null && statusflag.isValidFor(row.metric)) {
            graphics2d.setColor(redColor);
            graphics2d.fillRect(i, j, k, l);
        }
    }

    /**
     * Same rule in blue for filter rows.
     */
    private void paintMarked(Graphics2D graphics2d, int i, int j, int k, int l, Port port, Row row) {
        PairedListFilter pairedlistfilter;
        if ((pairedlistfilter = (PairedListFilter) port.getData(row.getKey())) != null && pairedlistfilter.isValidFor(row.metric)) {
            graphics2d.setColor(blueColor);
            graphics2d.fillRect(i, j, k, l);
        }
    }

    /**
     * Draws horizontal lines at fractions of the lane height stepped by 20 over the data's
     * floor-to-ceiling range, plus a line along the lane's last pixel row. With floor 0 and
     * ceiling 40 the step is 0.5, giving lines at offsets 0 and 8 of a 16-pixel lane. Equal floor
     * and ceiling give an infinite step and only the line at offset 0.
     */
    private void paintTicks(Graphics2D graphics2d, int i, int j, int k, int l, Port port, Row row) {
        PeriodRslData statistics;
        if ((statistics = (PeriodRslData) port.getData(row.getKey())) == null) {
            return;
        }
        double d = Math.abs(20D / (statistics.ceiling - statistics.floor));
        if (!assertionsDisabled && d == 0.0D) {
            throw new AssertionError();
        }
        graphics2d.setColor(gridColor);
        for (double d1 = 0.0D; d1 < 1.0D;) {
            int i1 = (int) (d1 * (double) k) + j;
            graphics2d.drawLine(i, i1, l, i1);
            d1 += d;
        }

        graphics2d.drawLine(0, (j + k) - 1, l, (j + k) - 1);
    }

    /**
     * Paints a band of height j at y i across width k. With the band at y 0, as paintComponent
     * calls it, the detail window is 4 pixels tall from y 3 and the handle bar 2 pixels tall from
     * y 4. The selection marker has a 4-pixel slanted tab at each edge and is skipped without a
     * selection. Mode 1 draws the handle bar, the marker and then the window on top; mode 2 draws
     * only the marker.
     */
    public final void paintSelectionOverlay(Graphics2D graphics2d, int i, int j, int k) {
        boolean flag = detailMovable;
        boolean flag1 = false;
        double l = getFirstColumnPixel(columnWidth);
        double i1 = Math.min(getRangeWidth(columnWidth), (getWidth() - 1) - l);
        detailWindowRect.setRect(l, (double) i + 3D, i1, (double) (i + (j - 6)));
        handleRect.setRect(0.0D, (double) i + 4D, k, (double) (i + (j - 8)));
        graphics2d.setColor(panelBackground);
        graphics2d.fillRect(0, i, k, j);
        try {
            int j1 = getSelectionStartPixel(columnWidth);
            int k1 = Math.min(j1 + getSelectionWidth(columnWidth), getWidth() - 1);
            regionPath.reset();
            regionPath.moveTo(j1 + 4, i);
            regionPath.lineTo(j1, (i + j) - 1);
            regionPath.lineTo(j1, i);
            regionPath.lineTo(k1, i);
            regionPath.lineTo(k1, (i + j) - 1);
            regionPath.lineTo(k1 - 4, i);
            regionPath.closePath();
            flag1 = true;
        } catch (IllegalArgumentException _ex) {
        }
        if (viewMode == 1) {
            paintOutline(flag, graphics2d, handleOutlineColor);
            paintPath(flag1, graphics2d, rangeColor);
            // paintFilled fills with its second colour and outlines with its first.
            paintFilled(flag, graphics2d, handleFillColor, handleLineColor);
        } else if (viewMode == 2) {
            paintPath(flag1, graphics2d, rangeColor);
        }
    }

    private void paintOutline(boolean flag, Graphics2D graphics2d, Color color) {
        if (flag) {
            graphics2d.setColor(color);
            graphics2d.draw(handleRect);
            graphics2d.fill(handleRect);
        }
    }

    private void paintFilled(boolean flag, Graphics2D graphics2d, Color color, Color color1) {
        if (flag) {
            graphics2d.setColor(color1);
            graphics2d.fill(detailWindowRect);
            graphics2d.setColor(color);
            graphics2d.draw(detailWindowRect);
        }
    }

    private void paintPath(boolean flag, Graphics2D graphics2d, Color color) {
        if (flag) {
            graphics2d.setColor(color);
            graphics2d.draw(regionPath);
            graphics2d.fill(regionPath);
        }
    }

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError with the
     * original cause.
     */
    public static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    /**
     * Static entry points that each call the matching private handler on the given panel.
     */
    public static void forwardResize(RangeHistoryPanel rangehistorypanel) {
        rangehistorypanel.refreshSize();
    }

    public static void forwardPress(RangeHistoryPanel rangehistorypanel, MouseEvent mouseevent) {
        rangehistorypanel.handlePress(mouseevent);
    }

    public static void forwardRelease(RangeHistoryPanel rangehistorypanel, MouseEvent mouseevent) {
        rangehistorypanel.handleRelease(mouseevent);
    }

    public static void forwardDrag(RangeHistoryPanel rangehistorypanel, MouseEvent mouseevent) {
        rangehistorypanel.handleDrag(mouseevent);
    }

    public static void forwardMove(RangeHistoryPanel rangehistorypanel, MouseEvent mouseevent) {
        rangehistorypanel.handleMove(mouseevent);
    }


}
