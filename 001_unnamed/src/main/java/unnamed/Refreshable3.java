package unnamed;

/**
 * A view model over a terminal table that refreshes its rows from the models it watches.
 */
public interface Refreshable3
{
}
