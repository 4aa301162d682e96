package unnamed;

/**
 * Supplies the cell values of a table built by TableFactory: reads and writes the value of a cell
 * and tells whether it can be edited. Tables call getValue, setValue and isCellEditable.
 * <p>
 * The providers of the first tables name these methods in one of several ways (getValueAt,
 * getCellValue or getValueAt3; setValueAt, setCellValue or setValueAt2; isEditable). Each name
 * passes on to the next one of its ring, so a provider implements one name of each ring and every
 * other name of that ring reaches it.
 */
public interface CellValueProvider
{
    /**
     * getValue, getValueAt, getCellValue and getValueAt3 form a ring. A provider must override at
     * least one of them, or a call loops until StackOverflowError.
     */
    default Object getValue(int row, int column)
    {
        return getValueAt(row, column);
    }

    default Object getValueAt(int row, int column)
    {
        return getCellValue(row, column);
    }

    default Object getCellValue(int row, int column)
    {
        return getValueAt3(row, column);
    }

    default Object getValueAt3(int row, int column)
    {
        return getValue(row, column);
    }

    /**
     * setValue, setValueAt, setCellValue and setValueAt2 form the same kind of ring; at least one
     * must be overridden.
     */
    default void setValue(Object value, int row, int column)
    {
        setValueAt(value, row, column);
    }

    default void setValueAt(Object value, int row, int column)
    {
        setCellValue(value, row, column);
    }

    default void setCellValue(Object value, int row, int column)
    {
        setValueAt2(value, row, column);
    }

    default void setValueAt2(Object value, int row, int column)
    {
        setValue(value, row, column);
    }

    /**
     * isCellEditable and isEditable call each other; override one.
     */
    default boolean isCellEditable(int row, int column)
    {
        return isEditable(row, column);
    }

    default boolean isEditable(int row, int column)
    {
        return isCellEditable(row, column);
    }
}
