package unnamed;

/**
 * Handler of the protection diagnostics model: writes the role chosen for each of its three
 * slots (0 none, 1 primary, 2 secondary) to the terminal's protection state rows 1 to 3. The
 * dwell timers are read by the dwell model, so a read asks for nothing.
 */
public final class DwellListener extends ModuleTask
{
	private final TripleSlotController diagnostics;
	/**
	 * Next protection state row to write, 1 to 3; anything higher means done.
	 */
	private int nextRow;

	public DwellListener(String name, ConfigNode node, ConfigLink link, TripleSlotController diagnostics)
	{
		super(name, node, link);
		Preconditions.checkNotNull(diagnostics);
		this.diagnostics = diagnostics;
	}

	public final void read(Transaction request)
	{
	}

	public final void take(Object[] values)
	{
	}

	public final void write(Transaction request)
	{
		// Every write starts again at row 1; rows 2 and 3 come from later writeNext calls.
		nextRow = 1;
		writeNext(request);
	}

	/**
	 * One slot per request.
	 */
	public final boolean writeNext(Transaction request)
	{
		// Uses the current row, then moves on; after row 3 it returns false.
		switch (nextRow++)
		{
			case 1:
				add(request, 1, diagnostics.getFirstValue());
				return true;
			case 2:
				add(request, 2, diagnostics.getSecondValue());
				return true;
			case 3:
				add(request, 3, diagnostics.getThirdValue());
				return true;
			default:
				return false;
		}
	}

	private void add(Transaction request, int row, SlotValue value)
	{
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, row);
		// Any other value, null included, is written as 0.
		entry.value = value == SlotValue.PRIMARY ? 1 : value == SlotValue.SECONDARY ? 2 : 0;
		request.addEntry(entry);
	}
}
