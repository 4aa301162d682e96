package unnamed;

/**
 * The unit that a set of events is bound to, by its location in the chassis.
 */
public interface Scope
{
	PhysicalLocation getLocation();
}
