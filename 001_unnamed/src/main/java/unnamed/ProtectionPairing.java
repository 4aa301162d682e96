package unnamed;

/**
 * The protection pairing rules of the terminal: which plug-in slots of its chassis form a
 * protected pair (slots 1 and 2, 3 and 4, and so on), and whether two cards may be paired (the
 * same card type in partner slots).
 */
public class ProtectionPairing extends BaseModel
{
	private final TerminalTarget terminal;

	public ProtectionPairing(Context context, TerminalTarget terminal)
	{
		super(context);
		Preconditions.checkNotNull(terminal);
		this.terminal = terminal;
		register(terminal);
	}

	/**
	 * The slot paired with the given one, or null when it has no partner in the chassis.
	 */
	public final PhysicalLocation getPartner(PhysicalLocation slot)
	{
		if (slot == null || slot.kind != CardCategory.SLOT)
			return null;
		BuilderOptions group = terminal.getGroup();
		// Odd slots pair with the next slot and even slots with the previous one, e.g. slot 3
		// gives 4 and slot 4 gives 3.
		int partner = slot.index % 2 == 1 ? slot.index + 1 : slot.index - 1;
		// Slot 0 would give -1, and the last odd slot of an odd slot count has no slot after it;
		// both have no partner.
		if (partner < 1 || partner > group.slotCount())
			return null;
		try
		{
			return PhysicalLocation.of(slot.group, CardCategory.SLOT, partner);
		}
		catch (IllegalArgumentException e)
		{
			// A location that PhysicalLocation.of rejects also counts as no partner.
			return null;
		}
	}

	public final boolean canPair(PhysicalComponent first, PhysicalComponent second)
	{
		// Same card type, and the second card in the first card's partner slot; a card outside a
		// slot never pairs, since getPartner gives null.
		return first != null && second != null && first.getType() == second.getType() && second.getLocation().equals(getPartner(first.getLocation()));
	}
}
