package unnamed;

/**
 * The model that lists a terminal's logical components.
 */
public interface LogicalComponentList extends ModelListener2 {

	LogicalComponent[] getComponents();
}
