package unnamed;

/**
 * The kind of position a card sits in on a chassis: a plug-in slot, the ODU of a slot, the
 * controller (IDU) position, or a fan slot. Card types name the position they plug into
 * (PLUG_IN, OUTDOOR, CONTROLLER, FAN), and locations are built from the same four constants, so
 * every alias below is the very same instance as the position it stands for.
 */
public final class CardCategory {

	/**
	 * The constructor is private, so these four are the only instances; compare with ==.
	 */
	public static final CardCategory SLOT = new CardCategory("Slot");
	public static final CardCategory ODU = new CardCategory("ODU");
	public static final CardCategory IDU = new CardCategory("IDU");
	public static final CardCategory FAN = new CardCategory("Fan");

	/** A plug-in card sits in a slot. */
	public static final CardCategory PLUG_IN = SLOT;
	/** An outdoor unit sits at the ODU of its slot. */
	public static final CardCategory OUTDOOR = ODU;
	/** The node controller sits at the IDU position. */
	public static final CardCategory CONTROLLER = IDU;
	/** Plug-in positions 1..slotCount are slots. */
	public static final CardCategory FIRST = SLOT;
	/** Plug-in positions after the last slot are fans. */
	public static final CardCategory SECOND = FAN;
	/**
	 * MODULE_SLOT is SLOT and OPTION_SLOT is FAN: the same instances, not new categories.
	 */
	public static final CardCategory MODULE_SLOT = SLOT;
	public static final CardCategory OPTION_SLOT = FAN;

	public final String displayName;

	private CardCategory(String displayName) {
		this.displayName = displayName;
	}

	public String toString() {
		return displayName;
	}
}
