package unnamed;

/**
 * An observable value held by a model of its own, such as a number shown and edited in a view.
 */
public interface ValueModel extends ObservableValue
{
}
