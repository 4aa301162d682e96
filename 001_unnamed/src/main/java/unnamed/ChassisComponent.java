package unnamed;

/**
 * A component fitted in the chassis: its card type, name, the location it sits in and whether it
 * is active.
 */
public interface ChassisComponent {

	CardType getType();

	String getName();

	PhysicalLocation getLocation();

	boolean isActive();
}
