package unnamed;

public final class CircuitMonitor$1
	implements EventHandler
{
	private final CircuitMonitor monitor;
	
	/**
	 * On every change event, refresh the monitor first and then update its state.
	 */
	public void onEvent(ChangeEvent4 changeevent)
	{
		CircuitMonitor.refresh(monitor);
		CircuitMonitor.updateState(monitor);
	}
	
	private CircuitMonitor$1(CircuitMonitor monitor)
	{
		this.monitor = monitor;
	}

	public CircuitMonitor$1(CircuitMonitor monitor, CircuitMonitor$3 marker)
	{
		this(monitor);
	}
}
