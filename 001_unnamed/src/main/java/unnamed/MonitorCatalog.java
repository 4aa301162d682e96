package unnamed;

/**
 * Catalog of available performance monitors
 */
public final class MonitorCatalog {

	/**
	 * Catalog title and available monitors
	 */
	public String title;
	public MonitorDescriptor[] monitors;


	// -----------------------------------------------------------------------
	// Construction

	/**
	 * Constructor
	 */
    public MonitorCatalog(MonitorDescriptor[] emptyCatalog) {
		// The public constructor always uses the default title.
		this("Available Performance Monitors:", emptyCatalog);
	}

	/**
	 * Constructor
	 */
    private MonitorCatalog(String catalogName, MonitorDescriptor[] emptyCatalog) {
		this.title = catalogName;
		// The caller's array is stored directly, so later changes to it show through.
		this.monitors = emptyCatalog;
	}


	// -----------------------------------------------------------------------
	// Accessor

	/**
	 * Method to return the monitor with the specified name
	 * @param ServiceName name of the monitor
	 * @return monitor with the corresponding name, or null if none matches
	 */
	public MonitorDescriptor findByName(String ServiceName) {
		for (int i = 0; i < this.monitors.length; i++) {
			MonitorDescriptor currentService;
			// The first match wins when names repeat. A descriptor with a null name throws
			// NullPointerException.
			if ((currentService = this.monitors[i]).name.equals(ServiceName)) {
				return currentService;
			}
		}

		return null;
	}
}
