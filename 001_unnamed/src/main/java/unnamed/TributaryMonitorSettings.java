package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The performance monitor settings of a tributary card: one row per tributary (at its one-based
 * address), whether the monitor runs on it and in which direction. Its codec reads the rows on
 * each load and writes them when the model is applied; a change is an edit until then.
 */
public final class TributaryMonitorSettings extends StatefulModel implements ItemSource
{
	/**
	 * Collections.synchronizedList locks single calls only; iterating over the rows still needs a
	 * lock on the list.
	 */
	private final List rows = Collections.synchronizedList(new ArrayList());

	private final ChangeListener3 listener = new ChangeListener3()
	{
		public final void onChange(ChangeEvent2 event)
		{
			// A change of any row reloads the model with the event's value.
			reloadData(event.value);
		}
	};

	private final Container2 rowFactory = new Container2()
	{
		public final Item2 createEntry(Address address)
		{
			// Every new row reports its changes to the shared listener.
			return new TributaryMonitorOptions(listener, address);
		}
	};

	private final TributaryModel tributaries;

	public TributaryMonitorSettings(Context context, TributaryModel tributaries)
	{
		super(context);
		Preconditions.checkNotNull(tributaries);
		this.tributaries = tributaries;
		// Depends on the tributary model, whose count bounds getCount.
		addDependency(tributaries);
	}

	public final Container2 getPanel()
	{
		return rowFactory;
	}

	public final List getItems()
	{
		return rows;
	}

	/**
	 * The rows of the tributaries the card is known to have.
	 */
	public final int getCount()
	{
		// Rows beyond the known tributary count are hidden: 16 rows with 8 tributaries give 8.
		return Math.min(rows.size(), tributaries.getTributaryCount());
	}

	public final TributaryMonitorOptions getOptions(int index)
	{
		return (TributaryMonitorOptions) rows.get(index);
	}
}
