/*
 * Supplies the monitor page's texts as a list resource bundle: each key maps to a button label,
 * heading or message, and each tool tip sits under its label's key followed by ".tooltip".
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * The texts of the performance monitor page, by key.
 */
public final class MonitorResources extends ListResourceBundle
{
	protected final Object[][] getContents()
	{
		return new Object[][] {
			{ "table", "Performance Statistics:" },
			{ "startAll", "Start All" },
			{ "startAll.tooltip", "Start all monitors." },
			{ "stopAll", "Stop All" },
			{ "stopAll.tooltip", "Stop all monitors." },
			{ "clearAll", "Clear All" },
			{ "clearAll.tooltip", "Clear all monitor values." },
			{ "reset", "Collected data has been reset since start of monitoring." },
			{ "elapsed", "Elapsed Time:" },
			{ "elapsed.tooltip", "Hours:Minutes:Seconds" }
		};
	}
}
