package unnamed;

/**
 * An EventHandler of the change events of a model that it watches.
 */
public interface ChangeEventHandler extends EventHandler
{
}
