package unnamed;

/**
 * A model whose change events a panel watches.
 */
public interface WatchedModel extends ModelListener2
{
}
