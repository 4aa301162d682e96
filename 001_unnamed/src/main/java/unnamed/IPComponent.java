package unnamed;

/**
 * The protection information of a node: the protection model together with the node's sides, giving
 * the card and the unit name on the east and on the west side of the protected pair.
 */
public class IPComponent extends AbstractModel implements CountdownModel {

	private final Controller2 protection;

	private final Sided node;

	public IPComponent(Controller2 protection, Sided node, Context context) {
		super(context);
		this.protection = protection;
		this.node = node;
		// Only the protection model is registered; the sides are read afresh on each call.
		register(protection);
	}

	public CardType getWestCard() {
		return cardOf(node.getWestNode());
	}

	public CardType getEastCard() {
		return cardOf(node.getEastNode());
	}

	public String getEastUnitName() {
		return nameOf(node.getEastNode());
	}

	public String getWestUnitName() {
		return nameOf(node.getWestNode());
	}

	public ProtectionType getCurrentProtection() {
		return protection.getType();
	}

	private static CardType cardOf(Sided side) {
		// A side that is missing or holds no local card reads as CardType.NONE, never null.
		if (side == null || !side.hasLocalCard()) {
			return CardType.NONE;
		}
		return side.getLocalCard().getType();
	}

	private static String nameOf(Sided side) {
		// A missing side has an empty name.
		return side == null ? "" : side.getDisplayName();
	}
}
