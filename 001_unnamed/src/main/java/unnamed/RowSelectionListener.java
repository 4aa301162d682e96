package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Follows the row selection of one of a PortVlanTable's tables: once a selection change settles,
 * the table keeps a row selected and its view is refreshed.
 */
public final class RowSelectionListener implements ListSelectionListener
{
	private final PortVlanTable owner;

	private final DataTableModel table;

	public RowSelectionListener(PortVlanTable owner, DataTableModel table)
	{
		this.owner = owner;
		this.table = table;
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// Ignores intermediate events, so the table is configured once per settled selection.
		if (!event.getValueIsAdjusting())
		{
			PortVlanTable.configureFor(owner, table);
		}
	}
}
