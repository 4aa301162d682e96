package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The trap destinations of the terminal, in row order. The handler reads them from the terminal
 * on each load (the rows arrive through setDestination) and writes them back when the model is
 * applied; the trap destinations page edits them row by row. The terminal keeps at most
 * MAX_DESTINATIONS destinations, each sending at most MAX_TRAP_RATE traps a minute.
 */
public class DestinationTable extends BaseModel implements CircuitInterface
{
	/**
	 * Both getMaxCount and getMaxDestinations return this, 5.
	 */
	public static final int MAX_DESTINATIONS = 5;
	/**
	 * Both getTxLimit and getMaxTrapRate return this, 60 traps a minute.
	 */
	public static final int MAX_TRAP_RATE = 60;

	/**
	 * Rows in order. setDestination keeps one row per target, but addDestination appends without
	 * checking, so a target can appear twice.
	 */
	private final List destinations = new ArrayList();
	private TransactionalTask handler;

	public DestinationTable(Context context)
	{
		super(context);
	}

	public final synchronized void setHandler(TransactionalTask handler)
	{
		this.handler = handler;
	}

	/**
	 * Asks the handler to read the destinations from the terminal.
	 */
	public void load()
	{
		read();
		super.load();
	}

	/**
	 * Has the handler write the destinations to the terminal.
	 */
	public void apply()
	{
		// The handler is copied under the lock and called outside it, so commit never runs while
		// the table's monitor is held.
		TransactionalTask task;
		synchronized (this)
		{
			task = handler;
		}
		if (task != null)
			task.commit();
		super.apply();
	}

	/**
	 * Drops the edits by reading the destinations again.
	 */
	public void revert()
	{
		read();
		super.revert();
	}

	private void read()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = handler;
		}
		if (task != null)
			task.rollback();
	}

	/**
	 * Empties the table before the rows are read again.
	 */
	public void refresh()
	{
		// Cleared before super.refresh, so rows read afresh land in an empty table instead of
		// replacing stale ones.
		synchronized (this)
		{
			destinations.clear();
		}
		super.refresh();
	}

	public final int getMaxCount()
	{
		return MAX_DESTINATIONS;
	}

	public final int getMaxDestinations()
	{
		return MAX_DESTINATIONS;
	}

	public final int getTxLimit()
	{
		return MAX_TRAP_RATE;
	}

	public final long getMaxTrapRate()
	{
		return MAX_TRAP_RATE;
	}

	public final synchronized int getDestinationCount()
	{
		return destinations.size();
	}

	public final synchronized TrapDestination getDestination(int row)
	{
		return (TrapDestination) destinations.get(row);
	}

	public final synchronized TrapDestination[] getDestinations()
	{
		return (TrapDestination[]) destinations.toArray(new TrapDestination[destinations.size()]);
	}

	/**
	 * Replaces the destination with the same address and port, or adds it as a new last row.
	 * edited tells whether the change is an edit still to be applied.
	 */
	public final void setDestination(TrapDestination destination, boolean edited)
	{
		Preconditions.checkNotNull(destination);
		synchronized (this)
		{
			// Matching uses isSameTarget, not equals; -1 means no row has that target and the
			// destination becomes the new last row.
			int row = indexOf(destination);
			if (row == -1)
				destinations.add(destination);
			else
				destinations.set(row, destination);
		}
		// Listeners are told outside the lock.
		reloadData(edited);
	}

	public final void addDestination(TrapDestination destination, boolean edited)
	{
		Preconditions.checkNotNull(destination);
		synchronized (this)
		{
			destinations.add(destination);
		}
		reloadData(edited);
	}

	public final void removeDestination(int row)
	{
		synchronized (this)
		{
			// A row out of range throws IndexOutOfBoundsException; a removal always counts as an
			// edit.
			destinations.remove(row);
		}
		reloadData(true);
	}

	/**
	 * Each setter rebuilds the row from its current values with one field changed; a row out of
	 * range throws IndexOutOfBoundsException.
	 */
	public final void setDisabled(int row, boolean disabled)
	{
		TrapDestination d = getDestination(row);
		// disabled goes where the other setters pass d.suspend.
		replace(row, new TrapDestination(d.address, d.port, d.heartBeat, d.txLimit, disabled, d.eventNotify, d.operationMode));
	}

	public final void setAddress(int row, IPv4Address address)
	{
		TrapDestination d = getDestination(row);
		replace(row, new TrapDestination(address, d.port, d.heartBeat, d.txLimit, d.suspend, d.eventNotify, d.operationMode));
	}

	public final void setPort(int row, int port)
	{
		TrapDestination d = getDestination(row);
		replace(row, new TrapDestination(d.address, port, d.heartBeat, d.txLimit, d.suspend, d.eventNotify, d.operationMode));
	}

	public final void setMaxTrapsPerMinute(int row, int traps)
	{
		TrapDestination d = getDestination(row);
		replace(row, new TrapDestination(d.address, d.port, d.heartBeat, traps, d.suspend, d.eventNotify, d.operationMode));
	}

	public final void setOperationMode(int row, OperationMode mode)
	{
		TrapDestination d = getDestination(row);
		replace(row, new TrapDestination(d.address, d.port, d.heartBeat, d.txLimit, d.suspend, d.eventNotify, mode));
	}

	/**
	 * An equal value changes nothing and fires nothing.
	 */
	private void replace(int row, TrapDestination destination)
	{
		synchronized (this)
		{
			// An equal row returns before set and before reloadData.
			if (destinations.get(row).equals(destination))
				return;
			destinations.set(row, destination);
		}
		reloadData(true);
	}

	/**
	 * Reads the list unlocked; setDestination calls it only while holding the table's lock.
	 */
	private int indexOf(TrapDestination destination)
	{
		for (int i = 0; i < destinations.size(); i++)
		{
			if (((TrapDestination) destinations.get(i)).isSameTarget(destination))
				return i;
		}
		return -1;
	}
}
