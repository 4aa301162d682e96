package unnamed;

/**
 * The performance monitors of a module, in catalogs: they are started, stopped and cleared
 * together, and each is found by its key.
 */
public interface MonitorSet
{
	/**
	 * The catalogs in search order; findMonitor takes the first one that holds the name.
	 */
	MonitorCatalog[] getCatalogs();

	MonitorPanel.Monitor monitorForKey(String key);

	/**
	 * The descriptor of the monitor with the given name, from the first catalog that has it.
	 */
	MonitorDescriptor findMonitor(String name);

	/**
	 * False once data collection was interrupted and the counters restarted.
	 */
	boolean isAllOk();

	boolean isSupported();

	boolean isRunning();

	void startMonitors();

	void stopMonitors();

	void clearValues();
}
