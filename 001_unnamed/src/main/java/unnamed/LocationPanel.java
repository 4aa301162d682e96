package unnamed;

/**
 * Something shown for one or more slots of the terminal, for which menus offer per-slot actions.
 */
public interface LocationPanel
{
	PhysicalLocation[] getLocations();
}
