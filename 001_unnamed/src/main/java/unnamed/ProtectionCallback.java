package unnamed;

/**
 * Receives the protection the user chose in the create-protection dialog: the node to protect,
 * its partner and the protection type.
 */
public interface ProtectionCallback
{
	void apply(ProtectionNode node, Sided partner, ProtectionType type);
}
