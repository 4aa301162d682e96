package unnamed;

/**
 * What the unit list of the system view shows for each unit, read from the configured slots:
 * the card type configured for its slot, the slot's status, a severity worked out from that
 * status, and whether the slot must be read (refreshed) before its status is known.
 */
public class ContextMenuHandler extends DefaultMenuHandler
{
	private final LocationConfigModel location;

	public ContextMenuHandler(Sensor problems, LocationConfigModel location)
	{
		Preconditions.checkNotNull(location);
		this.location = location;
	}

	public CardType getExpectedType(EditHost item)
	{
		PhysicalLocation slot = item.getSlot();
		NodeEntry entry = slot == null ? null : location.getSlot(slot);
		// An item with no slot, or a slot with no configured entry, falls back to the item's own
		// card type.
		return entry != null ? entry.type : item.getCardType();
	}

	public StatusKind getInfo(EditHost item)
	{
		PhysicalLocation slot = item.getSlot();
		// An item with no slot has a null status, which gives Severity.NONE and needs no refresh.
		return slot == null ? null : location.getState(slot);
	}

	/**
	 * Faults are major, incompatible cards a warning, running cards normal; anything else has no
	 * severity.
	 */
	public Severity getSeverity(EditHost item)
	{
		StatusKind state = getInfo(item);
		if (state == null)
			return Severity.NONE;
		// Checked in this order, so a status that is both a fault and a warning counts as major.
		if (state.isFault())
			return Severity.MAJOR;
		if (state.isWarning())
			return Severity.WARNING;
		if (state.isRunning())
			return Severity.NORMAL;
		return Severity.NONE;
	}

	public boolean needsRefresh(EditHost item)
	{
		// Only UNKNOWN needs a read; a null status does not.
		return getInfo(item) == StatusKind.UNKNOWN;
	}
}
