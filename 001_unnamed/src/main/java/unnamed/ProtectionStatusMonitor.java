package unnamed;

/**
 * Polls the protection status of a protected pair from the peer unit: row 1 tells which unit
 * transmits (Tx online), row 2 which unit's receiver writes to the bus (Rx online) and row 3 which
 * unit's ODU that receiver takes its data from (Rx source), each shown by a widget. A row is 0
 * none, 1 primary, 2 secondary or 3 both, as the protection diagnostics write their locks.
 */
public class ProtectionStatusMonitor extends ModuleSensor implements Bus
{
	private final StatusWidget txOnline;
	private final StatusWidget rxOnline;
	private final StatusWidget rxSource;

	public ProtectionStatusMonitor(Context context, CountdownModel unit, ConfigNode node, ConfigLink link)
	{
		super(context, node, link);
		Preconditions.checkNotNull(unit);
		register(unit);
		txOnline = new StatusWidget(context, "Tx Online");
		rxOnline = new StatusWidget(context, "Rx Online");
		rxSource = new StatusWidget(context, "Rx Source");
	}

	public final void prepare(Transaction transaction)
	{
		// One entry for the protection state object; the instance index of each answer tells which
		// of the three rows it is.
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, 0));
	}

	public final void accept(Object[] entries)
	{
		// The value is mapped before the row is known, so an out-of-range value becomes NONE in
		// any row.
		UnitSelection selection = StatusWidget.selectionOf(intOf(entries[0]));
		// Instance 1 is Tx online, 2 Rx online and 3 Rx source; answers for any other instance are
		// ignored.
		switch (((ProtocolObject)entries[0]).instanceId.getIndex())
		{
			case 1:
				txOnline.setSelection(selection);
				break;
			case 2:
				rxOnline.setSelection(selection);
				break;
			case 3:
				rxSource.setSelection(selection);
				break;
			default:
				break;
		}
	}

	public final Widget widget()
	{
		return txOnline;
	}

	public final Widget primary()
	{
		return rxOnline;
	}

	public final Widget secondary()
	{
		return rxSource;
	}

	/**
	 * Ready once the status has been polled.
	 */
	public final boolean isReady()
	{
		// Needs both the polled status and the base readiness.
		return isLoaded() && super.isReady();
	}

	/**
	 * Which unit of the pair holds one radio function, NONE until the terminal has told.
	 */
	public static final class StatusWidget extends Widget
	{
		private static final UnitSelection[] SELECTIONS = {UnitSelection.NONE, UnitSelection.PRIMARY, UnitSelection.SECONDARY, UnitSelection.BOTH};

		private UnitSelection selection = UnitSelection.NONE;

		public StatusWidget(Context context, String field)
		{
			super(context);
			addField(field);
		}

		/**
		 * 0 none, 1 primary, 2 secondary, 3 both; any other value is none.
		 */
		static UnitSelection selectionOf(int value)
		{
			// Negative or too-large values, e.g. 4, give NONE instead of an index error.
			return value >= 0 && value < SELECTIONS.length ? SELECTIONS[value] : UnitSelection.NONE;
		}

		final void setSelection(UnitSelection value)
		{
			boolean changed;
			// Compared and stored under the lock, so a concurrent setter cannot hide a change.
			synchronized (this)
			{
				changed = value != selection;
				selection = value;
			}
			// The status is reset on every answer, but listeners hear only of a changed selection.
			resetStatus();
			if (changed)
				notifyValueChanged();
		}

		public final synchronized UnitSelection getSelection()
		{
			return selection;
		}
	}
}
