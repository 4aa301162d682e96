/*
 * Adapts a list of EntityDefinition entries, supplied by a subclass, to a six-column Swing table.
 * Subclasses provide the entries, the total count, the selection state and row selection. This
 * class maps each row index to a list element and each column to one field of that element, and
 * declares a class per column so renderers can choose by type. A null entry list shows as an empty
 * table.
 */
package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class EntryTableModel
	extends AbstractTableModel
    implements SortableTableModel
{
    /**
     * The column count comes from the header array, so the header array and both switches below
     * must change together.
     */
    public int getColumnCount() { return columnNames.length; }


    public int getRowCount()
    {
        // A null list gives 0 rows, so getValueAt then rejects every row.
        return getEntries() != null ? this.getEntries().size() : 0;
    }


    public String getColumnName( int column ) { return columnNames[column]; }


	public abstract boolean hasSelection();


	public abstract int getTotalCount();


	public abstract List getEntries();


    public Object getValueAt( int row, int column )
    {
		// Bounds are checked before the cast. For example, asking for (5,2) with 3 rows throws
		// "Asked for (5,2) but size is (3,6)".
		if ( row < 0 || row >= getRowCount() || column < 0 || column >= this.getColumnCount()  )
            throw new IndexOutOfBoundsException(
                "Asked for ("+row+","+column+") but size is ("+this.getRowCount()+","+this.getColumnCount()+")" );

        final EntityDefinition entry = (EntityDefinition) this.getEntries().get( row );

		switch ( column )
		{
			case 0: return entry.entity.label;
            case 1: return entry.state;
            case 2: return entry.getKind();
            case 3: return entry.getLabel();
            case 4: return entry.name;
            case 5: return entry.properties;
		}

        // Not reached for checked columns 0 to 5. With assertions off it returns null.
        assert false : column;
		return null;
	}

	
    public abstract void setSelectedRow( int row );


    public Class getColumnClass( int columnIndex )
    {
        if ( columnIndex < 0 || columnIndex >= getColumnCount() )
            throw new IndexOutOfBoundsException();

        switch ( columnIndex )
        {
            case 0: return String.class;
            case 1: return EntityState.class;
            case 2: return Severity.class;
            case 3: return String.class;
            case 4: return String.class;
            case 5: return ZonedDate.class;
        }

        // The range check above already rejects any index outside 0 to 5, so this runs only if the
        // switch misses a column.
        assert false : columnIndex;
        return Object.class;
    }

	
    /**
     * Columns 1 to 3 have blank headers.
     */
    private static final String[] columnNames = new String[]
    {
        "Location", "", "", "", "Name", "Date/Time"
    };
}
