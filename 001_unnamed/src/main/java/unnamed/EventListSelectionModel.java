package unnamed;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * Single selection over the rows of an event table that remembers the selected entry rather than
 * its row, so that the same entry can be selected again after the rows change (a table clears its
 * row selection when all its rows change; the entry is kept then). Subclasses map between rows and
 * entries.
 */
public abstract class EventListSelectionModel extends DefaultListSelectionModel
{
	/** The selected entry, or null. */
	public EntityDefinition selected = null;

	/**
	 * While set, fireValueChanged leaves the remembered entry alone. It is set only around the
	 * selection changes this class makes itself.
	 */
	private boolean restoring = false;

	public EventListSelectionModel(EventBrowserPanel browser)
	{
		// The browser is only checked for null here; it is not kept.
		Preconditions.checkNotNull(browser);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public abstract EntityDefinition getEntryAt(int index);

	public abstract int indexOfEntry(EntityDefinition entry);

	/**
	 * Selects the row at index, if there is such a row.
	 */
	public final void selectIndex(int index)
	{
		EntityDefinition entry;
		try
		{
			entry = getEntryAt(index);
		}
		catch (IndexOutOfBoundsException e)
		{
			return;
		}
		setSelectedEntry(entry, false);
	}

	public final void selectEntry(EntityDefinition entry)
	{
		setSelectedEntry(entry, false);
	}

	/**
	 * Selects the row of entry. When the entry is not shown, the row selection is cleared; with
	 * keep the entry is still remembered, so that restoreSelection selects it once it is shown.
	 */
	public final void setSelectedEntry(EntityDefinition entry, boolean keep)
	{
		// A null entry, or one not shown (index -1), takes the else branch.
		int index = entry == null ? -1 : indexOfEntry(entry);
		if (index >= 0)
		{
			selected = entry;
			setSelectionInterval(index, index);
		}
		else
		{
			// Without keep, an entry that is not shown is forgotten, so a later restoreSelection
			// clears instead of selecting it.
			selected = keep ? entry : null;
			restoring = true;
			try
			{
				clearSelection();
			}
			finally
			{
				restoring = false;
			}
		}
	}

	/**
	 * Selects the remembered entry again after the rows changed, or clears the row selection when
	 * it is no longer shown.
	 */
	public final void restoreSelection()
	{
		restoring = true;
		try
		{
			int index = selected == null ? -1 : indexOfEntry(selected);
			if (index >= 0)
				setSelectionInterval(index, index);
			else
				clearSelection();
		}
		finally
		{
			restoring = false;
		}
	}

	protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting)
	{
		// A change made outside this class remembers the entry at the lowest selected row. An
		// empty selection (-1) keeps the last entry.
		int index = getMinSelectionIndex();
		if (!restoring && index >= 0)
		{
			selected = getEntryAt(index);
		}
		super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
	}
}
