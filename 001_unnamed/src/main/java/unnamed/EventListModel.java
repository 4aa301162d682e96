package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Event table model over a fixed list of events (EntityDefinitions), such as the events of a
 * history period. The rows are kept in the order of its own sorter, newest last at first, and a
 * new list given to setItems is put in that order too.
 */
public class EventListModel extends EntryTableModel
{
	/**
	 * The sorter mode for each table column: location, state, severity, label, name, date/time.
	 */
	private static final int[] MODES = { 0, 2, 1, 5, 3, 4 };

	private final Sorter sorter = new Sorter("EventListSorter");

	private List items = new ArrayList();

	private int selectedRow = -1;

	public final void setItems(List items)
	{
		// The list is copied, so the caller's list is not reordered and later changes to it do not
		// reach the table.
		List sorted = new ArrayList(items);
		Collections.sort(sorted, sorter);
		this.items = sorted;
		// The row indices change, so the selection is cleared.
		selectedRow = -1;
		fireTableDataChanged();
	}

	public final List getEntries()
	{
		return items;
	}

	public final int getTotalCount()
	{
		return items.size();
	}

	public final boolean hasSelection()
	{
		return selectedRow >= 0 && selectedRow < items.size();
	}

	public final void setSelectedRow(int row)
	{
		selectedRow = row;
	}

	public final void sortByColumn(int column)
	{
		// column must be 0 to 5, or this throws. Column 3 sorts by sorter mode 5, the label.
		int mode = MODES[column];
		// Choosing the current column again reverses the order; a new column starts ascending.
		boolean descending = sorter.column == mode ? !sorter.descending : false;
		sorter.sortBy(mode, descending);
		// items is the model's own copy, so it is sorted in place.
		Collections.sort(items, sorter);
		selectedRow = -1;
		fireTableDataChanged();
	}

	public final int getSortColumn()
	{
		for (int column = 0; column < MODES.length; ++column)
			if (MODES[column] == sorter.column)
				return column;
		// -1 means the sorter's mode belongs to no column.
		return -1;
	}

	public final boolean isSortAscending()
	{
		return !sorter.descending;
	}
}
