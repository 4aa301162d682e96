package unnamed;

/**
 * The identity values of the module a monitor page shows, as the page passes them on to its
 * export snapshot.
 */
public interface LiveValues
{
}
