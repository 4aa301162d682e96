package unnamed;

/**
 * Empty type; the CircuitRefreshHandler, CircuitChangeLogger and $4 constructors accept it and ignore it.
 */
public final class CircuitMonitor$3
{
}
