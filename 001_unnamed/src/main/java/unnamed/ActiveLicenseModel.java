package unnamed;

/**
 * The licence certificate active on the terminal: its serial number, status and licensed
 * capabilities as the status sensor reads them, the naming of the terminal's licence files as
 * the path sensor reads it, and the licence file the user chose to replace it. The handler sends
 * the chosen file to the terminal when the model is applied (Send).
 */
public class ActiveLicenseModel extends HandledModel
{
	private final LicenseStatusSensor status;

	private final LicensePathSensor paths;

	private LicenseEntry currentEntry;

	public ActiveLicenseModel(Context context, LicenseStatusSensor status, LicensePathSensor paths,
			EntityListModel capabilities)
	{
		super(context);
		this.status = status;
		this.paths = paths;
		// Registered so a change in the status, the paths or the capabilities reaches this model.
		register(status);
		register(paths);
		register(capabilities);
	}

	/**
	 * The licence file chosen to be sent, or null while none is chosen.
	 */
	public final synchronized LicenseEntry getCurrentEntry()
	{
		return currentEntry;
	}

	public final void setCurrentEntry(LicenseEntry entry)
	{
		synchronized (this)
		{
			currentEntry = entry;
		}
		// Choosing a file counts as a change waiting to be sent; clearing it with null does not.
		reloadData(entry != null);
	}

	/**
	 * Which files are licence files of this terminal.
	 */
	public final Descriptor getDescriptor()
	{
		// A new descriptor on each call, built from the pattern the path sensor holds now.
		return new Descriptor(paths.getFilterPattern());
	}

	public final String getSerialNumber()
	{
		return status.getSerialNumber();
	}

	public final String getStatus()
	{
		return status.getStatus();
	}

	/**
	 * One row per capability: its name, then "Yes" when licensed, "No" when not and "-" for a
	 * spare licence.
	 */
	public final Object[][] getCapabilities()
	{
		return status.getCapabilities();
	}

	/**
	 * The file name pattern of the terminal's licence files, such as "*.lic".
	 */
	public static final class Descriptor
	{
		public final String filterPattern;

		public Descriptor(String filterPattern)
		{
			this.filterPattern = filterPattern;
		}
	}
}
