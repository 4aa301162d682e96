package unnamed;

/**
 * The model of the settings that depend on a conversion of the terminal's address and routes.
 */
public interface DependentsModel extends ModelListener2 {
}
