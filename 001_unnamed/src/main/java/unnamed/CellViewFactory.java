package unnamed;

/**
 * Makes the view of one history table cell for a row.
 */
public interface CellViewFactory
{
	PortCellView create(Row row);
}
