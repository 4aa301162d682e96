package unnamed;

/**
 * The physical side of the terminal as the slot and plug-in models read it: its locations (slots)
 * and the components in them, the chassis variant the plug-in table is laid out for (its
 * configuration mode), the card known at a location, and the plug-in table that a detection run
 * hands back.
 */
public interface Source
{
    PhysicalLocation findLocation(String name);

    PhysicalComponent[] getComponents();

    PhysicalLocation[] getLocations();

    /**
     * The chassis variant that the plug-in table is laid out for.
     */
    BuilderOptions getConfigMode();

    NodeEntry findCard(PhysicalLocation location);

    /**
     * Takes the plug-in table that a detection run hands back.
     */
    void setPlugIns(NodeEntry[] plugIns);
}
