package unnamed;

/**
 * Receives what an item of the unit tree exports about itself: its card type, location, label,
 * children and whether it has the focus.
 */
public interface ExportNodeBase {

	void setCardType(CardType type);

	void setLocation(PhysicalLocation location);

	void setLabel(String label);

	void setChildren(EditHost[] children);

	void setFocused(boolean focused);
}
