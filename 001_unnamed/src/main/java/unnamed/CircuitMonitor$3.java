package unnamed;

/**
 * Empty type; the CircuitRefreshHandler, $2 and $4 constructors accept it and ignore it.
 */
public final class CircuitMonitor$3
{
}
