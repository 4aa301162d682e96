/*
 * Builds a scrollable history view from a RowProvider: a detail table of ports, a title column
 * beside it, a period header table, and an optional strip of coloured bands that labels runs of
 * rows by PathKind. setData must come before refresh, because refresh, the row layout, the strip
 * and the title renderers all read the provider. refresh then binds every table to the provider's
 * table, column selection and scroll models. Scrolling moves the provider's window, rewrites the
 * range label and lays out the rows again, and resizing also relays the rows. A double click in
 * the detail table reports the selected row to the listener.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public class DetailedHistoryPanel extends ToggleablePanel
{
  public static final Color protectionColor = new Color(15262948);
  public static final Color primaryColor = new Color(15329748);
  public static final Color secondaryColor = new Color(15000808);

  private final DestinationJTable detailTable = new DestinationJTable(true);
  private final ToggleablePanel contentPanel = new ToggleablePanel();
  private final HistoryScrollBar scrollBar = new HistoryScrollBar();
  private final DestinationJTable periodTable = new DestinationJTable();

  private final CategoryTitleTable categoryTable = new CategoryTitleTable();
  private final CategoryStrip strip = new CategoryStrip();

  /**
   * Null until setData; nearly every method that reads rows dereferences it.
   */
  private RowProvider provider;
  private NodeCellRenderer nodeRenderer = null;
  private final PeriodHeaderRenderer periodRenderer = new PeriodHeaderRenderer(new Font("Dialog", 0, 10), Color.black, 2);

  private ReportSelectionListener listener;

  private JLabel rangeLabel;

  public DetailedHistoryPanel(ReportSelectionListener listener, JLabel rangeLabel)
  {
    this.listener = listener;
    this.rangeLabel = rangeLabel;
    initComponents();
  }

  private void initComponents() {
    setLayout(new GridBagLayoutLowMem());
    add(new JScrollPane(this.contentPanel), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));

    add(this.scrollBar, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 60, 0));

    // Row heights are derived from the detail table's current height, so every resize has to
    // recompute them.
    addComponentListener(new ComponentAdapter() {
      public final void componentResized(ComponentEvent event) {
        DetailedHistoryPanel.resizeAllRows(DetailedHistoryPanel.this);
      }
    });
    Color highlight = UiTheme.getColor("GrayHighlight");
    // Mode 1 is ListSelectionModel.SINGLE_INTERVAL_SELECTION. With column selection on and row
    // selection off, the user selects one contiguous run of columns.
    this.detailTable.setSelectionMode(1);
    this.detailTable.setColumnSelectionAllowed(true);
    this.detailTable.setRowSelectionAllowed(false);
    this.detailTable.setGridColor(highlight);
    this.categoryTable.setColumnSelectionAllowed(false);
    this.categoryTable.setRowSelectionAllowed(false);
    this.categoryTable.setShowHorizontalLines(false);
    this.categoryTable.setShowVerticalLines(false);
    this.categoryTable.setBackground(highlight);
    this.periodTable.setColumnSelectionAllowed(false);
    this.periodTable.setRowSelectionAllowed(false);
    this.periodTable.setShowHorizontalLines(false);
    this.periodTable.setShowVerticalLines(false);
    this.periodTable.setBackground(highlight);

    this.detailTable.setName("DetailedHistoryTable");
    this.categoryTable.setName("CategoryTitleTable");
    this.periodTable.setName("PeriodTitleTable");
    this.scrollBar.setName("DetailedTableScrollBar");

    this.contentPanel.setLayout(new GridBagLayoutLowMem());
    this.contentPanel.setBackground(highlight);

    this.detailTable.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(MouseEvent event) {
        DetailedHistoryPanel.handleClick(DetailedHistoryPanel.this, event);
      }
    });
    this.scrollBar.setOrientation(0);
    this.scrollBar.setToolTipText("Scroll to change the detail window.");

    // The order matters: the provider's window moves first, so the label reads the new window
    // ends, and the rows are relaid afterwards.
    this.scrollBar.addAdjustmentListener(new AdjustmentListener() {
      public final void adjustmentValueChanged(AdjustmentEvent event) {
        DetailedHistoryPanel.handleScroll(DetailedHistoryPanel.this, event);
        DetailedHistoryPanel.refreshRangeLabel(DetailedHistoryPanel.this);
        DetailedHistoryPanel.resizeAllRows(DetailedHistoryPanel.this);
      }
    });
    this.contentPanel.add(this.strip, new GridConstraints(0, 1, 1, 1, 0.0D, 1.0D, 18, 1, new Insets(0, 2, 2, 2), 0, 0));

    this.contentPanel.add(this.categoryTable, new GridConstraints(1, 1, 1, 1, 0.0D, 1.0D, 18, 1, new Insets(0, 2, 2, 2), 140, 0));

    this.contentPanel.add(this.periodTable, new GridConstraints(2, 0, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(2, 0, 2, 2), 0, 0));

    this.contentPanel.add(this.detailTable, new GridConstraints(2, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 2, 2), 0, 0));

    // The provider is still null here; the row loop that reads it is skipped while the detail
    // table has no rows.
    layoutRows();
  }

  /**
   * The label stays empty unless both window ends exist. It shows the first port's start and the
   * last port's end, each formatted in its own time zone.
   */
  private void updateRangeLabel() {
    Port first = this.provider.getWindowStart();
    Port last = this.provider.getWindowEnd();
    String text = "";
    if ((first != null) && (last != null)) {
      text = "Detail Window Showing:  " + DateTimeFormatter.format(first.start.date, "EE dd-MMM-yyyy  HH:mm:ss", first.start.timeZone, false) + "  to  " + DateTimeFormatter.format(last.end.date, "EE dd-MMM-yyyy  HH:mm:ss", last.end.timeZone, false);
    }

    this.rangeLabel.setText(text);
  }

  public final void refresh() {
    // CategoryTableModel casts the provider's table model to HistoryTableModel, so the provider
    // must hand out that type.
    this.categoryTable.setModel(new CategoryTableModel(this, this.provider.getTableModel()));
    this.periodTable.setModel(new PeriodTableModel(this.provider.getTableModel()));
    this.periodTable.setHeaderRenderer(this.periodRenderer);
    this.detailTable.setModel(this.provider.getTableModel());
    this.detailTable.setNodeRenderer(this.nodeRenderer);
    // The detail table shares the provider's column selection model, so a selection made in the
    // table is the same object the provider holds.
    this.detailTable.getColumnModel().setSelectionModel(this.provider.getColumnSelectionModel());
    this.scrollBar.setModel(this.provider.getScrollModel());
    // Both steps count the detail table's rows, so the models must already be set.
    updatePreferredSize();
    layoutRows();
  }

  private void updatePreferredSize() {
    // The height is the larger of 16 px per row unit plus 50 and 64 px per distinct path kind plus
    // 50. Example: five rows, one of them RSL, give 7 units, so 162 px; two kinds give 178 px; the
    // result is 178. Width 0 leaves the width to the layout.
    int rowsHeight = totalRowHeight() * 16 + 50;
    int periodsHeight = countPeriods() * 16 * 4 + 50;
    Dimension size = new Dimension(0, Math.max(rowsHeight, periodsHeight));
    this.contentPanel.setMinimumSize(size);
    this.contentPanel.setPreferredSize(size);
  }

  private void onScroll(AdjustmentEvent event) {
    assert this.provider != null;
    // The scrollbar value is used directly as the provider's window position.
    this.provider.setWindowPosition(event.getValue());
  }

  // Rows holding RSL data are three units tall, all other rows one.
  private void layoutRows()
  {
    // The period header is held at a fixed 50 px, whatever the panel's size.
    this.periodTable.setRowHeight(50);
    this.periodTable.setSize(this.periodTable.getWidth(), 50);
    int rowCount = this.detailTable.getRowCount();
    int height = this.detailTable.getSize().height;
    if (rowCount > 0) {
      // The unit is the table height divided by the total units, never less than 1. Example: 350
      // px over 7 units gives 50 px, so an RSL row gets 150 px. totalRowHeight is at least
      // rowCount here, so the division is never by zero.
      int unit = Math.max(1, height / totalRowHeight());
      for (int row = 0; row < rowCount; row++) {
        if (this.provider.rowHolds(row, PeriodRslData.class)) {
          this.detailTable.setRowHeight(row, unit * 3);
          // The title table gets the same heights so its rows line up with the detail rows; the
          // strip's band geometry reads these heights.
          this.categoryTable.setRowHeight(row, unit * 3);
        } else {
          this.detailTable.setRowHeight(row, unit);
          this.categoryTable.setRowHeight(row, unit);
        }
      }
    }
    validate();
    repaint();
  }

  // Number of height units the rows take, RSL rows counting three.
  private int totalRowHeight()
  {
    int units = this.detailTable.getRowCount();
    for (int row = 0; row < this.detailTable.getRowCount(); row++) {
      if (this.provider.rowHolds(row, PeriodRslData.class)) {
        units += 2;
      }
    }
    return units;
  }

  private int countPeriods() {
    // PathKind instances are unique constants with identity equality, so the set counts distinct
    // kinds. The scan starts at row 1, so row 0's kind is not counted.
    Set<PathKind> kinds = new HashSet<>();
    for (int row = 1; row < this.detailTable.getRowCount(); row++) {
      kinds.add(this.provider.getPathKind(row));
    }
    return kinds.size();
  }

  public final void setData(RowProvider provider) {
    this.provider = provider;
    // The node renderer is only created here and is installed on the detail table at the next
    // refresh.
    this.nodeRenderer = new NodeCellRenderer(this.provider, true);
    this.strip.setStripVisible(this.provider.showsPathStrip());

    updateRangeLabel();
  }

  public final void setScrollValue(int value) {
    this.scrollBar.setValue(value);
  }

  /**
   * Only three kinds have a colour. PathKind.none and any other kind get a fully transparent
   * colour (alpha 0), so no band or cell tint shows.
   */
  private static Color colorFor(PathKind kind) {
    if (kind.equals(PathKind.primary))
      return primaryColor;
    if (kind.equals(PathKind.secondary))
      return secondaryColor;
    if (kind.equals(PathKind.protection)) {
      return protectionColor;
    }
    return new Color(0, true);
  }

  private void onMouseClicked(MouseEvent event)
  {
    Preconditions.check(this.provider);
    // Single clicks are ignored. A double click passes the provider's row for the detail table's
    // selected row index to the listener.
    if (event.getClickCount() > 1) {
      Row row = this.provider.getRow(this.detailTable.getSelectedRow());

      this.listener.rowSelected(row);
    }
  }

  /**
   * These static helpers let the listeners and inner classes reach the panel's private members.
   * colorOf ignores its panel argument.
   */
  public static void resizeAllRows(DetailedHistoryPanel panel) {
    panel.layoutRows();
  }

  public static void handleClick(DetailedHistoryPanel panel, MouseEvent event) {
    panel.onMouseClicked(event);
  }

  public static void handleScroll(DetailedHistoryPanel panel, AdjustmentEvent event) {
    panel.onScroll(event);
  }

  public static void refreshRangeLabel(DetailedHistoryPanel panel) {
    panel.updateRangeLabel();
  }

  public static RowProvider getModel(DetailedHistoryPanel panel) {
    return panel.provider;
  }

  public static Color colorOf(DetailedHistoryPanel panel, PathKind kind) {
    return colorFor(kind);
  }

  public static DestinationJTable getDetailTable(DetailedHistoryPanel panel) {
    return panel.detailTable;
  }

  public static CategoryTitleTable getCategoryTable(DetailedHistoryPanel panel) {
    return panel.categoryTable;
  }

  /**
   * Paints a column of bands, one for each run of consecutive rows with the same PathKind, each
   * labelled vertically.
   */
  private final class CategoryStrip extends JPanel
  {
    CategoryStrip()
    {
      setFont(UiTheme.getPlainFont());
      setMinimumSize(new Dimension(16, 0));
    }

    public final void paint(Graphics graphics)
    {
      graphics.setColor(getBackground());
      graphics.fillRect(0, 0, getWidth(), getHeight());
      PathKind current = DetailedHistoryPanel.getModel(DetailedHistoryPanel.this).getPathKind(0);
      int start = 0;
      PathKind next = null;
      // The loop runs one past the last row and uses null as a sentinel there, so the final run is
      // always flushed. Example: kinds primary, primary, secondary give bands (0, 2) and (2, 1).
      for (int row = 1; row <= DetailedHistoryPanel.getDetailTable(DetailedHistoryPanel.this).getRowCount(); row++) {
        next = row == DetailedHistoryPanel.getDetailTable(DetailedHistoryPanel.this).getRowCount() ? null : DetailedHistoryPanel.getModel(DetailedHistoryPanel.this).getPathKind(row);
        // Identity comparison is enough, because PathKind values are singletons.
        if (next != current) {
          paintBand(graphics, start, row - start, labelFor(current), DetailedHistoryPanel.colorOf(DetailedHistoryPanel.this, current));
          current = next;
          start = row;
        }
      }
    }

    /**
     * PathKind.none gets no label and protection gets a shortened label; every other kind shows
     * its name.
     */
    private String labelFor(PathKind kind) {
      if (kind.equals(PathKind.none))
        return "";
      if (kind.equals(PathKind.protection)) {
        return "Prot. Path";
      }
      return kind.toString();
    }

    private void paintBand(Graphics graphics, int firstRow, int rowCount, String label, Color color)
    {
      // Band geometry is summed from the title table's row heights, so the bands follow the same
      // row layout set by layoutRows.
      int top = 0;
      for (int row = 0; row < firstRow; row++) {
        top += DetailedHistoryPanel.getCategoryTable(DetailedHistoryPanel.this).getRowHeight(row);
      }

      int height = 0;
      for (int row = 0; row < rowCount; row++) {
        height += DetailedHistoryPanel.getCategoryTable(DetailedHistoryPanel.this).getRowHeight(firstRow + row);
      }

      Graphics2D graphics2D = (Graphics2D)graphics;

      graphics.setColor(color);
      // Filling one pixel less than the band height leaves a one-pixel line of background between
      // adjacent bands.
      graphics.fillRect(0, top, getWidth(), height - 1);
      graphics.setColor(getForeground());

      // Draw the label rotated a quarter turn, centred in the band.
      AffineTransform savedTransform = graphics2D.getTransform();
      AffineTransform rotated = new AffineTransform(savedTransform);
      rotated.translate(getWidth() / 2, top + height / 2);
      // The matrix maps the text direction (1, 0) to (0, -1), so the text reads upward from bottom
      // to top around the band's centre.
      rotated.concatenate(new AffineTransform(0.0F, -1.0F, 1.0F, 0.0F, 0.0F, 0.0F));
      graphics2D.setTransform(rotated);
      FontMetrics fontMetrics = graphics2D.getFontMetrics();
      // Shifting by half the string width centres the text along the band. The 0.65 × ascent / 2
      // offset moves the baseline so the glyphs sit near the band's middle across it.
      graphics2D.drawString(label, -fontMetrics.stringWidth(label) / 2, Math.round(fontMetrics.getAscent() * 0.65F / 2.0F));

      // The transform is restored so that later painting on this Graphics is not rotated.
      graphics2D.setTransform(savedTransform);
    }

    public final void setStripVisible(boolean visible) {
      setVisible(visible);
    }
  }

  /**
   * Picks a renderer for each row. Range rows get the range renderer with their band colour as
   * background; other rows get the label renderer with that colour as cellColor. Both renderers
   * are shared and changed on each call.
   */
  private final class CategoryTitleTable extends DestinationJTable
  {
    private final LabelCellRenderer titleRenderer = new LabelCellRenderer(new Font("Dialog", 0, 10), Color.black);
    private final RangeTitleCellRenderer rangeRenderer = new RangeTitleCellRenderer(new Font("Dialog", 0, 10), Color.black);

    CategoryTitleTable() {
    }

    public final TableCellRenderer getCellRenderer(int row, int column) {
      PathKind kind = DetailedHistoryPanel.getModel(DetailedHistoryPanel.this).getPathKind(row);
      if (DetailedHistoryPanel.getModel(DetailedHistoryPanel.this).isRangeRow(row)) {
        this.rangeRenderer.setBackground(DetailedHistoryPanel.colorOf(DetailedHistoryPanel.this, kind));
        return this.rangeRenderer;
      }
      this.titleRenderer.cellColor = DetailedHistoryPanel.colorOf(DetailedHistoryPanel.this, kind);
      return this.titleRenderer;
    }
  }
}
