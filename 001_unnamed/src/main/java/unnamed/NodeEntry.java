package unnamed;

/**
 * A card expected in the chassis: its type, name, location, event parameters and whether it is
 * redundant. Compares and hashes as the physical component it describes.
 */
public class NodeEntry extends PhysicalComponent
{
    /**
     * Adds no state of its own, so equality and hashing come from the superclass unchanged.
     */
    public NodeEntry(CardType type, String name, PhysicalLocation location, EventOidRange parameters, boolean active)
    {
        super(type, name, location, parameters, active);
    }
}
