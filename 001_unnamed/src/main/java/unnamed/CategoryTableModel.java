/*
 * Supplies the one title column shown beside the history grid, with one row for each row of the
 * wrapped HistoryTableModel. Most rows get their title string. For rows that the panel's provider
 * marks as holding PeriodRslData, it returns a shared RangeCellValue instead, filled with the
 * title and with the ceiling and floor from the first port in that row that has data for the row's
 * key.
 */
package unnamed;

import javax.swing.table.TableModel;

public final class CategoryTableModel extends GridTableModel
{
  public HistoryTableModel source = null;
  /**
   * The same instance is returned for every RSL row and overwritten on each call, so a renderer
   * has to read it before the next getValueAt.
   */
  public final RangeCellValue cellValue = new RangeCellValue();
  private final DetailedHistoryPanel panel;

  public CategoryTableModel(DetailedHistoryPanel panel, TableModel model) {
    this.panel = panel;
    assert model instanceof HistoryTableModel;
    this.source = ((HistoryTableModel)model);

    setRowCount(this.source.getRowCount());
    setColumnCount(1);
  }

  public final Object getValueAt(int row, int column) {
    assert isValidCell(row, column);
    if (DetailedHistoryPanel.getModel(this.panel).rowHolds(row, PeriodRslData.class)) {
      String title = this.source.getRowTitle(row);

      this.cellValue.title = title;
      Row dataRow = DetailedHistoryPanel.getModel(this.panel).getRow(row);

      Port port = findPort(row, dataRow);
      if (port != null) {
        PeriodRslData rslData = (PeriodRslData)port.getData(dataRow.getKey());

        this.cellValue.ceiling = rslData.ceiling;
        this.cellValue.floor = rslData.floor;
        this.cellValue.hasData = true;
        return this.cellValue;
      }
      this.cellValue.hasData = false;
      return this.cellValue;
    }
    return this.source.getRowTitle(row);
  }

  /**
   * Scans the row's columns from left to right and returns the first port holding data for the
   * row's key, or null when none does.
   */
  private Port findPort(int row, Row dataRow)
  {
    for (int column = 0; column < this.source.getColumnCount(); column++) {
      Port port = (Port)this.source.getValueAt(row, column);
      if ((port != null) && (port.getData(dataRow.getKey()) != null)) {
        return port;
      }
    }
    return null;
  }
}
