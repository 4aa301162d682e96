package unnamed;

/**
 * Empty type; the CircuitRefreshHandler, CircuitChangeLogger and CircuitComparator constructors accept it and ignore it.
 */
public final class CircuitMonitorMarker
{
}
