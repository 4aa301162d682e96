package unnamed;

/**
 * The diagnostics of one kind of tributary of a card (its tributaries, or its bus tributaries) as
 * the diagnostics panels show them: a row per tributary with its name, loopback setting and
 * whether that loopback is in effect, and the alarm indicators of the kind. Up to three further
 * models the group follows may be given; a null one is left out.
 */
public final class DiagnosticsGroup extends AbstractModel
{
	private final ModelListener2 tributaries;
	private final AlarmIndicator status;
	private final DialOrTestPanel loopbacks;
	private final ModelListener2[] others;

	public DiagnosticsGroup(ModelListener2 tributaries, AlarmIndicator status, DialOrTestPanel loopbacks,
			ModelListener2 first, ModelListener2 second, ModelListener2 third, Owner owner)
	{
		super(owner);
		Preconditions.requireNonNull(tributaries, status, loopbacks);
		this.tributaries = tributaries;
		this.status = status;
		this.loopbacks = loopbacks;
		// Null entries stay in the array; only the non-null ones are registered below.
		this.others = new ModelListener2[] { first, second, third };
		autoReload = false;
		register(tributaries);
		register(status);
		register(loopbacks);
		for (int i = 0; i < others.length; i++)
		{
			if (others[i] != null)
			{
				register(others[i]);
			}
		}
	}

	public final boolean isBus()
	{
		return loopbacks.isBus();
	}

	public final int getRowCount()
	{
		// The row count comes from the loopback model, not from the tributary model, so rows past
		// the tributary model's count get the numbered label at the end.
		return loopbacks.getCount();
	}

	public final String getRowLabel(int row)
	{
		// A name from the tributary model is used only for rows it covers.
		if (tributaries instanceof Pole && row < ((Pole) tributaries).getCount())
		{
			return ((Pole) tributaries).getLabel(row);
		}
		if (tributaries instanceof DualReceiver && row < ((DualReceiver) tributaries).getCount())
		{
			int carried = ((DualReceiver) tributaries).getTributary(row);
			// Rows are numbered from 1, and a carried tributary of 0 adds nothing: row 0 carrying
			// 5 gives "Bus trib 1 (Trib 5)", carrying 0 gives "Bus trib 1".
			return "Bus trib " + (row + 1) + (carried == 0 ? "" : " (Trib " + carried + ")");
		}
		return (isBus() ? "Bus trib " : "Trib ") + (row + 1);
	}

	public final int getLoopback(int row)
	{
		return loopbacks.getLoopback(row);
	}

	public final void setLoopback(int row, int loopback)
	{
		loopbacks.setLoopback(row, loopback);
		reloadData(true);
	}

	public final boolean isInEffect(int row)
	{
		return loopbacks.isInEffect(row);
	}

	public final int getSetCount()
	{
		int count = 0;
		for (int i = 0; i < getRowCount(); i++)
		{
			// Counts every row whose loopback is not NONE, whether or not it is in effect.
			if (getLoopback(i) != DialOrTestPanel.NONE)
			{
				count++;
			}
		}
		return count;
	}

	public final void clearAll()
	{
		loopbacks.clearAll();
		reloadData(true);
	}

	public final void apply()
	{
		// The loopbacks are applied before the group's own apply.
		loopbacks.apply();
		super.apply();
	}

	/**
	 * The alarm indicators raised for this kind of tributary.
	 */
	public final NamedIconItem[] getIndicators()
	{
		return status.getIndicators(0);
	}
}
