package unnamed;

/**
 * A list model that works out every cell itself instead of keeping the values of its rows: the
 * list asks it for each cell, and an attempt to set a cell is reported to rejectSet instead of
 * being stored.
 */
public interface ListEventHandler
{
	/**
	 * This is called for every cell the list shows, so the answer always reflects the current
	 * state.
	 */
	Object getValueAt(int row, int col);

	void rejectSet();
}
