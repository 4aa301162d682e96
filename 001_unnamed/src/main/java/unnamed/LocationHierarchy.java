package unnamed;

/**
 * The locations of a terminal's installed components, in order from the chassis down, each with
 * the label the panels show for it.
 */
public interface LocationHierarchy extends ModelListener2
{
	PhysicalLocation[] getLocations();

	String getLabel(PhysicalLocation location);
}
