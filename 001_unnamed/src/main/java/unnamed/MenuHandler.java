package unnamed;

/**
 * Supplies what a node tree shows for each item: the card type expected in its slot, the slot's
 * status, the item's severity and indicators, and whether the item must be refreshed first.
 */
public interface MenuHandler {

	CardType getExpectedType(EditHost item);

	StatusKind getInfo(EditHost item);

	Severity getSeverity(EditHost item);

	boolean needsRefresh(EditHost item);

	/**
	 * The indicator icons shown with the item.
	 */
	NamedIconItem[] getIndicators(EditHost item);
}
