package unnamed;

/**
 * The model of the physical components that a terminal update reads its changed data from.
 */
public interface ComponentDataSource extends ModelListener2 {
}
