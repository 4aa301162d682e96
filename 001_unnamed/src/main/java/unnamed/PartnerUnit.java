package unnamed;

/**
 * A node that can be paired with a partner unit for protection: it offers a menu entry that picks
 * the partner's address and shows its pairing state in a view.
 */
public interface PartnerUnit
{
}
