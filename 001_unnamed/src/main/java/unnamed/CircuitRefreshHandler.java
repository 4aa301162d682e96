/*
 * Reacts to every event, whatever its source, by calling CircuitMonitor.refresh and then
 * CircuitMonitor.updateState on the monitor given at construction.
 */
package unnamed;

public final class CircuitRefreshHandler
	implements EventHandler
{
	private final CircuitMonitor monitor;
	
	public void onEvent(ChangeEvent4 changeevent)
	{
		CircuitMonitor.refresh(monitor);
		CircuitMonitor.updateState(monitor);
	}
	
	private CircuitRefreshHandler(CircuitMonitor monitor)
	{
		this.monitor = monitor;
	}

	public CircuitRefreshHandler(CircuitMonitor monitor, CircuitMonitorMarker marker)
	{
		this(monitor);
	}
}
