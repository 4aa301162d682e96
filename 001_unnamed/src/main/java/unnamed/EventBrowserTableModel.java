package unnamed;

import java.util.List;

/**
 * Table model over the shown entries of one event table of an event browser. Sorting goes through
 * the browser, whose sorter both of its tables share.
 */
public class EventBrowserTableModel extends EntryTableModel
{
	private final EventBrowserPanel browser;
	private final EventTable table;
	private int selectedRow = -1;

	public EventBrowserTableModel(EventBrowserPanel browser, EventTable table)
	{
		Preconditions.checkNotNull(browser, table);
		this.browser = browser;
		this.table = table;
	}

	public final List getEntries()
	{
		return table.getEntries();
	}

	public final int getTotalCount()
	{
		return table.getTotalCount();
	}

	public final boolean hasSelection()
	{
		// A stored row at or past the current row count, for example after the entries shrink,
		// counts as no selection.
		return selectedRow >= 0 && selectedRow < getRowCount();
	}

	public final void setSelectedRow(int row)
	{
		// The row is stored without a range check; hasSelection does the checking.
		selectedRow = row;
	}

	public final void sortByColumn(int column)
	{
		// The order lives in the browser, so this re-sorts both of its tables.
		EventBrowserPanel.setSortOrder(browser, column);
	}

	public final int getSortColumn()
	{
		return EventBrowserPanel.getSortOrder(browser);
	}

	public final boolean isSortAscending()
	{
		return EventBrowserPanel.isSortAscending(browser);
	}
}
