package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The alarm action destinations of a terminal, edited one at a time: a list of at most a fixed
 * number of destinations, the selected one, and for each destination whether it is triggered by
 * alarms of a severity at or above a threshold (the severity trigger) or by chosen alarms.
 * Subclasses make new destinations and supply the editors of the selected one. Every edit is
 * marked as pending and tells the model's handlers.
 */
public abstract class AlarmActionsModel extends AbstractModel implements CircuitInterface
{
	/**
	 * -1 is also the lowest index setSelectedIndex accepts.
	 */
	private static final int EMPTY_SELECTION = -1;

	private final int maxDestinations;
	/**
	 * destinations and severityTriggers are parallel: entry i of one belongs to entry i of the
	 * other, so every add, remove or clear touches both.
	 */
	private final List destinations = new ArrayList();
	private final List severityTriggers = new ArrayList();
	private int selectedIndex = EMPTY_SELECTION;

	protected AlarmActionsModel(Owner owner, int maxDestinations)
	{
		super(owner);
		this.maxDestinations = maxDestinations;
	}

	/**
	 * A new destination, as addDestination adds it.
	 */
	protected abstract Object createDestination();

	/**
	 * The editor of the selected destination's address and kind.
	 */
	public abstract JComponent getDestinationEditor();

	/**
	 * The editor of the alarms that trigger the selected destination.
	 */
	public abstract JComponent getAlarmsEditor();

	/**
	 * The editor of the severity threshold of the selected destination.
	 */
	public abstract JComponent getSeverityEditor();

	/**
	 * The selection index that stands for no selection.
	 */
	public static int getEmptySelectionIndex()
	{
		return EMPTY_SELECTION;
	}

	public final synchronized Object[] getDestinations()
	{
		return destinations.toArray();
	}

	public final synchronized int getDestinationCount()
	{
		return destinations.size();
	}

	public final synchronized boolean canAddDestination()
	{
		return destinations.size() < maxDestinations;
	}

	public final synchronized int getSelectedIndex()
	{
		return selectedIndex;
	}

	public final void setSelectedIndex(int index)
	{
		synchronized (this)
		{
			// -1 clears the selection; anything below it or at or past the size throws.
			if (index < EMPTY_SELECTION || index >= destinations.size())
				throw new IndexOutOfBoundsException("Destination " + index + " of " + destinations.size());
			if (index == selectedIndex)
				return;
			selectedIndex = index;
		}
		// Reloaded outside the lock; a selection change is not an edit, so nothing is marked
		// pending.
		reloadData(false);
	}

	/**
	 * Adds a new destination, triggered by severity, and selects it; nothing happens at the limit.
	 */
	public final void addDestination()
	{
		// Made before the limit is checked, so a destination is created even when the limit then
		// drops it.
		Object destination = createDestination();
		synchronized (this)
		{
			if (destinations.size() >= maxDestinations)
				return;
			destinations.add(destination);
			severityTriggers.add(Boolean.TRUE);
			selectedIndex = destinations.size() - 1;
		}
		reloadData(true);
	}

	/**
	 * The destination after the removed one is selected, or else the one before it.
	 */
	public final void removeSelectedDestination()
	{
		synchronized (this)
		{
			if (selectedIndex == EMPTY_SELECTION)
				return;
			// Removed by position, the same position in both lists.
			destinations.remove(selectedIndex);
			severityTriggers.remove(selectedIndex);
			// Removing the last of 3 destinations (index 2) selects index 1; removing the only one
			// leaves size 0, so the selection becomes -1, no selection.
			if (selectedIndex >= destinations.size())
				selectedIndex = destinations.size() - 1;
		}
		reloadData(true);
	}

	public final void removeAllDestinations()
	{
		synchronized (this)
		{
			if (destinations.isEmpty())
				return;
			destinations.clear();
			severityTriggers.clear();
			selectedIndex = EMPTY_SELECTION;
		}
		reloadData(true);
	}

	/**
	 * Whether the selected destination is triggered by severity; false with no selection.
	 */
	public final synchronized boolean isSeverityTrigger()
	{
		return selectedIndex != EMPTY_SELECTION && ((Boolean) severityTriggers.get(selectedIndex)).booleanValue();
	}

	/**
	 * Whether the destination at the index is triggered by severity.
	 */
	protected final synchronized boolean isSeverityTrigger(int index)
	{
		// The index must be within the list, or the list throws.
		return ((Boolean) severityTriggers.get(index)).booleanValue();
	}

	public void setSeverityTrigger(boolean severity)
	{
		synchronized (this)
		{
			// isSeverityTrigger takes the same monitor again, which Java allows for the thread
			// already holding it.
			if (selectedIndex == EMPTY_SELECTION || isSeverityTrigger() == severity)
				return;
			severityTriggers.set(selectedIndex, Boolean.valueOf(severity));
		}
		reloadData(true);
	}

	/**
	 * Puts the destinations read from the terminal in place of those shown, each with whether it
	 * is triggered by severity; the selection stays where it was as far as the new list allows.
	 * This is not an edit.
	 */
	protected final void setDestinations(Object[] list, boolean[] severity)
	{
		synchronized (this)
		{
			destinations.clear();
			severityTriggers.clear();
			for (int i = 0; i < list.length; i++)
			{
				destinations.add(list[i]);
				// severity must have at least as many entries as list.
				severityTriggers.add(Boolean.valueOf(severity[i]));
			}
			// With the selection at 4 and 2 destinations read, index 1 is selected; with no
			// selection and a non-empty list, the last is selected; an empty list gives -1.
			if (selectedIndex >= destinations.size() || selectedIndex == EMPTY_SELECTION && !destinations.isEmpty())
				selectedIndex = destinations.size() - 1;
		}
		reloadData(false);
	}

	/**
	 * Puts an edited destination in place of the one at the index.
	 */
	protected final void replaceDestination(int index, Object destination)
	{
		synchronized (this)
		{
			destinations.set(index, destination);
		}
		reloadData(true);
	}

	/**
	 * The selected destination, or null with no selection.
	 */
	public final synchronized Object getSelectedDestination()
	{
		return selectedIndex == EMPTY_SELECTION ? null : destinations.get(selectedIndex);
	}

	/**
	 * The page can be used once the destinations are read.
	 */
	public boolean isEnabled()
	{
		return isLoaded();
	}

	/**
	 * The panel showing the model is gone: the model stops listening to its sources.
	 */
	public final void detach()
	{
		release();
	}
}
