/*
 * Appends one CHANGE ActionRecord, built from the monitor and the event's source, to the monitor's
 * log for each event it receives.
 */
package unnamed;

public final class CircuitChangeLogger
	implements EventHandler
{
	private final CircuitMonitor monitor;
	
	public void onEvent(ChangeEvent4 changeevent)
	{
		ActionRecord actionrecord = new ActionRecord(monitor, ActionKind.CHANGE, changeevent.getSource());
		CircuitMonitor.getLog(monitor).add(actionrecord);
	}
	
	private CircuitChangeLogger(CircuitMonitor monitor)
	{
		this.monitor = monitor;
	}

	public CircuitChangeLogger(CircuitMonitor monitor, CircuitMonitorMarker marker)
	{
		this(monitor);
	}
}
