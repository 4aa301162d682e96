package unnamed;

/**
 * A radio node of the unit tree seen with its two sides: the local unit and the peer it is
 * protected with, the cards fitted on each, the primary and secondary units, the nodes to its east
 * and west in a ring, and whether its history can be shown as a timeline.
 */
public interface Sided extends EditHost, NetworkComponent, NetworkElement {

	boolean isAvailable();

	String getName();

	String getDisplayName();

	LogicalComponent getNode();

	LogicalComponent getRootNode();

	Sided getEastNode();

	Sided getWestNode();

	boolean isAttached();

	/**
	 * Each has method tells whether the matching getter after it has something to return.
	 */
	boolean hasPeer();

	Sided getPeer();

	boolean hasLocalCard();

	Card getLocalCard();

	boolean hasPeerCard();

	Card getPeerCard();

	NetworkElement getPrimaryUnit();

	NetworkElement getSecondaryUnit();

	boolean supportsTimeline();
}
