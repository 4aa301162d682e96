/*
 * Declares the operations a table-backed row list offers: reading, adding, editing, swapping and
 * removing rows and labels, applying or discarding edits, row selection and scrolling, and
 * bindTable, which attaches a TableModel and a RowSource.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public interface DataTableModel extends TableBase
{
    TableModel getTableModel();
    boolean isRowSelectable(int i);
    Cell getRow(int i);
    void addRow(String label, boolean flag, Cell cell);
    void setRows(Object[] data);
    void setRowAt(int row, Object[] data);
    void clearRows();
    void refreshRows();
    void setCellValue(Object cellData, int row, int col);
    void swapRows(int i, int j);
    void setLabel(int i, String label);
    void applyChanges();
    void discardChanges();
    void removeRow(int i);
    Object getCellValue(int row, int col);
    ListSelectionModel getSelectionModel();
    int getSelectedIndex();
    void selectRow(int i);
    void scrollToRow(int i);
    void bindTable(TableModel tableModel, RowSource rowSource);
}
