package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tick of a sensor monitor's poll timer: while the monitor is running it stops polling and tries
 * to subscribe to the sensor again.
 */
public final class PollAction implements ActionListener
{
	private final SensorMonitor monitor;

	public PollAction(SensorMonitor monitor)
	{
		this.monitor = monitor;
	}

	public final void actionPerformed(ActionEvent event)
	{
		// A tick for a monitor that is not running does nothing.
		SensorMonitor.resumeIfRunning(monitor);
	}
}
