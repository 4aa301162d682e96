package unnamed;

/**
 * A module of the network tree as the protection pages see it: its names and type, the tree
 * element that shows it, the protection it takes part in, the protection types it supports (in
 * general and with a given partner), the partners it can be protected with and whether its
 * protection can be changed.
 */
public interface ProtectionNode extends NetworkComponent
{
	String getName();

	String getNodeName();

	String getDescription();

	CardType getType();

	EditHost getTreeElement();

	Object getHighlightedElement();

	ProtectionType[] getProtectionTypes();

	/**
	 * Narrower than getProtectionTypes: only the types this node supports together with the given
	 * partner.
	 */
	ProtectionType[] getProtectionTypesWith(NetworkComponent partner);

	/**
	 * The partners this node can be protected with.
	 */
	Sided[] getCandidates();

	boolean canModify();

	Protection getProtection();

	/**
	 * The protection a node takes part in (shown with its icon): a reverse counterpart has East
	 * and West sides instead of Primary and Secondary.
	 */
	interface Protection
	{
		boolean getCounterpartReverse();
	}
}
